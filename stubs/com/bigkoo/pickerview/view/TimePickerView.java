// Stand-in for Android-PickerView's TimePickerView (not served): year/month/day/hour/min/second wheels (shown per
// setType, within setRangDate); returnData hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final NumberPicker second;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options, "pickerview_time");
        boolean[] type = options.type;
        year = wheelIn("year", type.length > 0 && type[0]);
        month = wheelIn("month", type.length > 1 && type[1]);
        day = wheelIn("day", type.length > 2 && type[2]);
        hour = wheelIn("hour", type.length > 3 && type[3]);
        minute = wheelIn("min", type.length > 4 && type[4]);
        second = wheelIn("second", type.length > 5 && type[5]);
        start = options.startDate != null ? options.startDate : calendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : calendar(2100, 11, 31);
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.getDefault(), "%02d", value);
        // Only the year wheel is bounded by the start and end dates here: months, days and times
        // keep their full ranges even in the first or last year, unlike the library, which narrows
        // them at the range edges. This is why returnData clamps an out-of-range pick to start or
        // end.
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(Math.max(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setFormatter(twoDigits);
        day.setMinValue(1);
        day.setFormatter(twoDigits);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setFormatter(twoDigits);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setFormatter(twoDigits);
        second.setMinValue(0);
        second.setMaxValue(59);
        second.setFormatter(twoDigits);
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> updateDays();
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private void updateDays() {
        Calendar c = calendar(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        year.setValue(c.get(Calendar.YEAR));
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        second.setValue(c.get(Calendar.SECOND));
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), second.getValue());
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), submitView());
        }
    }
}

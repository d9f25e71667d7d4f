// Stand-in for Android-PickerView's OptionsPickerView (not served): up to three linked wheels (options1..3);
// returnData hands the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Shows up to three linked option wheels using the platform's NumberPicker widgets, whereas
 * Android-PickerView draws its own WheelView wheels.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options, "pickerview_options");
        wheel1 = wheelIn("options1", true);
        wheel2 = wheelIn("options2", false);
        wheel3 = wheelIn("options3", false);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(wheel2, items2 == null ? null : at(items2, newVal), 0);
            fill(wheel3, items3 == null ? null : at(at(items3, newVal), 0), 0);
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                fill(wheel3, items3 == null ? null : at(at(items3, wheel1.getValue()), newVal), 0));
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        ((android.view.View) wheel2.getParent()).setVisibility(items2 != null ? android.view.View.VISIBLE : android.view.View.GONE);
        ((android.view.View) wheel3.getParent()).setVisibility(items3 != null ? android.view.View.VISIBLE : android.view.View.GONE);
        setSelectOptions(options.option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        fill(wheel1, items1, option1);
        fill(wheel2, items2 == null ? null : at(items2, wheel1.getValue()), option2);
        fill(wheel3, items3 == null ? null : at(at(items3, wheel1.getValue()), wheel2.getValue()), option3);
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), submitView());
        }
    }
}

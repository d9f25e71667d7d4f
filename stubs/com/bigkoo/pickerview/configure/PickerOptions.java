// Stand-in for Android-PickerView's PickerOptions (not served): what the builders collect for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;
    public int layoutRes;
    public CustomListener customListener;
    public String titleText = "";
    /**
     * Colours and contentTextSize start at 0 here, unlike the library's PickerOptions, which gives
     * them visible defaults.
     */
    public int bgColor;
    public int titleColor;
    public int titleBgColor;
    public int textColorCenter;
    public int dividerColor;
    public int contentTextSize;
    public boolean outSideCancelable = true;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int option1;
    public int option2;
    public int option3;
}

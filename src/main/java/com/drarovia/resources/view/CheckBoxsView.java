/*
 * Fills a vertical RadioGroup with styled buttons built from titles and reports every check change
 * through one listener. Three setters rebuild the buttons from option objects, result beans or
 * plain strings; each clears the views and the button list first, and only the option version
 * writes the checked state back into its item. selectCheckbox checks the button whose text
 * matches, and setEnabled toggles all the buttons.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxsView extends RadioGroup {


    /**
     * Mirrors the buttons added by addCheckBox and is used by setEnabled; each setter clears it
     * together with the child views.
     */
    private List<RadioButton> list = new ArrayList<>();
    /**
     * Resolved from the skin in init; addCheckBox reads it, so it has to be set before any button
     * is added.
     */
    private int textColor;

    public CheckBoxsView(Context context) {
        super(context);
        init();
    }

    public CheckBoxsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (list == null) {
            return;
        }
        for (RadioButton checkBox : list) {
            checkBox.setEnabled(enabled);
        }
    }

    public void addCheckBox(String title, CompoundButton.OnCheckedChangeListener onCheckBoxChangeListener) {
        RadioButton checkBox = new RadioButton(getContext());
        // The default radio circle is removed and the skinned round drawable sits on the start
        // side instead, 10 px from the text.
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablePadding(10);
        checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().
                getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
        checkBox.setText(title);
        checkBox.setTextColor(textColor);
        checkBox.setTextSize(14);
        checkBox.setPadding(15, 0, 0, 0);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 10;
        lp.topMargin = 10;
        lp.leftMargin = 10;
        checkBox.setLayoutParams(lp);
        // The listener fires on both check and uncheck, so a tap that moves the selection fires it
        // twice: once for the old button and once for the new one.
        checkBox.setOnCheckedChangeListener(onCheckBoxChangeListener);
        addView(checkBox);
        if (list != null) {
            list.add(checkBox);
        }
    }

    private void init() {
        list = new ArrayList<>();
        setOrientation(VERTICAL);
        textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.textColor));
    }

    private CheckBoxsChangeListener mCheckBoxsChangeListener;

    public void setCheckBoxs(List<CompanyItemOption> titles) {
        // A null or empty list returns at once and leaves the current buttons in place.
        if (titles == null || titles.isEmpty()) {
            return;
        }
        removeAllViews();
        list.clear();
        for (CompanyItemOption s : titles) {
            addCheckBox(s.getResultValue(), (buttonView, isChecked) -> {
                // Stores the new state in the option, so callers can read the selections from
                // their own list.
                s.setCheck(isChecked);
                if (mCheckBoxsChangeListener != null) {
                    mCheckBoxsChangeListener.onCheckBoxsChanged();
                }
            });
        }
    }


    public void setCheckBoxsByStandardView(List<ResultBean> titles) {
        if (titles == null || titles.isEmpty()) {
            return;
        }
        removeAllViews();
        list.clear();
        for (ResultBean s : titles) {
            addCheckBox(s.getTitle(), (buttonView, isChecked) -> {
                if(mCheckBoxsChangeListener!=null){
                    mCheckBoxsChangeListener.onCheckBoxsChanged();
                }
            });
        }
    }

    public void setCheckBoxsString(List<String> titles){
        if (titles == null || titles.isEmpty()) {
            return;
        }
        removeAllViews();
        list.clear();
        for (String s : titles) {
            addCheckBox(s, (buttonView, isChecked) -> {
                if(mCheckBoxsChangeListener!=null){
                    mCheckBoxsChangeListener.onCheckBoxsChanged();
                }
            });
        }
    }

    public interface CheckBoxsChangeListener {
        void onCheckBoxsChanged();
    }

    public void setCheckBoxsChangeListener(CheckBoxsChangeListener checkBoxsChangeListener) {
        mCheckBoxsChangeListener = checkBoxsChangeListener;
    }

    /**
     * Only the text before the first comma is matched, e.g. "A,B" selects the button titled "A";
     * every other button is unchecked, so no match leaves all unchecked. Null input changes
     * nothing.
     */
    public void selectCheckbox(String success) {
        if (success == null) {
            return;
        }
        // 以逗号切割
        if(success.contains(",")){
            success = success.split(",")[0];
        }
        for (int i = 0,len = getChildCount(); i < len; i++) {
            View view = getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                radioButton.setChecked(success.equals(radioButton.getText().toString()));
            }
        }
    }
}

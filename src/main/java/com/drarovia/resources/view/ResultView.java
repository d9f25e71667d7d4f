/*
 * Builds in code a vertical layout with a centred title above a centred "不适用" checkbox, used to
 * show a result value. Every constructor runs init, which creates both children, so the public
 * methods can use tvTitle and checkBox right after construction. setTitle picks the title colour
 * from the title text itself through SkinUtil colour lookups. The remaining methods only change
 * the checkbox's visibility, checked state and listener.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

public class ResultView extends LinearLayout {
    private TextView tvTitle;
    private CheckBox checkBox;

    public ResultView(Context context) {
        super(context);
        init();
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // The neutral colour is applied first so that a title matching none of the four values
        // below does not keep green or red from an earlier call; for example, setTitle("合格")
        // followed by setTitle("abc") ends in textColor.
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        // Only exact string matches count, so a title with surrounding spaces stays in the neutral
        // colour.
        if ("符合".equals(title) || "合格".equals(title)) {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        }
        if ("不符合".equals(title) || "不合格".equals(title)) {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
        }

    }

    public void setOnCheckedChangeListener( CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * The listener is attached only when showing; hiding leaves whichever listener was set before
     * in place.
     */
    public void showCheckBox(boolean show, CompoundButton.OnCheckedChangeListener listener) {

        if (show) {
            checkBox.setOnCheckedChangeListener(listener);
            showCheckBox();
        } else {
            hideCheckBox();
        }
    }

    public void showCheckBox(boolean show) {
        if (show) {
            showCheckBox();
        } else {
            hideCheckBox();
        }
    }

    /**
     * CompoundButton notifies the attached listener when this changes the state, so callers also
     * get a callback from programmatic changes.
     */
    public void setCheckBoxChecked(boolean check) {
        checkBox.setChecked(check);
    }

    public void showCheckBox() {
        checkBox.setVisibility(VISIBLE);
    }

    public void hideCheckBox() {
        checkBox.setVisibility(GONE);
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        tvTitle = new TextView(getContext());
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        tvTitle.setTextSize(16);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        tvTitle.setLayoutParams(tvParams);


        checkBox = new CheckBox(getContext());
        // The standard check button is removed and checkbox_style is drawn at the start edge
        // instead, so the checked state is shown only by that drawable.
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablePadding(10);
        checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.checkbox_style, 0, 0, 0);
        checkBox.setText("不适用");
        // This padding, the drawable padding and the top margin below are raw pixels, while
        // setTextSize(16) is in sp.
        checkBox.setPadding(15, 0, 0, 0);
        checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        checkBox.setTextSize(16);

        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkboxParams.gravity = Gravity.CENTER_HORIZONTAL;
        checkboxParams.topMargin = 15;
        checkBox.setLayoutParams(checkboxParams);

        addView(tvTitle);
        addView(checkBox);
    }
}

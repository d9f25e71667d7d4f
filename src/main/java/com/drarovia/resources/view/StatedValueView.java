/*
 * Title input row preset with the title "标示值：". Its setters are thin aliases for the base class
 * methods: setValue sets the hint, setInputValue sets the text, and setTip sets the right-hand
 * text and toggles a view by whether the tip is empty.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 标示值输入行：标题“标示值：”，输入框填写标示值，setValue 把标准规定的值显示为输入提示，
 * setTip 在输入框右侧显示文字（详情页隐藏输入框时显示已保存的值）
 */
public class StatedValueView extends TitleInputView {

    public StatedValueView(Context context) {
        this(context, null);
    }

    public StatedValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle("标示值：");
    }

    public void setValue(String value) {
        setInputHint(value);
    }

    public void setInputValue(String value) {
        setInputText(value);
    }

    public void setTip(String tip) {
        setRightText(tip);
        // A null or empty tip hides the view returned by getTitleInputText; any other tip shows
        // it.
        getTitleInputText().setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }
}

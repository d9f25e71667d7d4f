package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KeyTextView extends TextView {

    private CharSequence keyText;

    public KeyTextView(Context context) {
        super(context);
    }

    public KeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置值
     */
    public void setValueText(String text) {
        // Appends the value to the key text captured on the first call, replacing any earlier value.
        if (keyText == null) {
            keyText = getText();
        }
        setText(keyText + text);
    }
}

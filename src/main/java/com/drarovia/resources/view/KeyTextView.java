package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KeyTextView extends TextView {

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
        // Appends to the current text rather than replacing it, so each call adds the value again.
        setText(getText() + text);
    }
}

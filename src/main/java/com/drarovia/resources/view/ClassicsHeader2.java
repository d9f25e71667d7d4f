/*
 * Refresh header that only tints its title text with the app's text colour, applied from each
 * constructor.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.drarovia.resources.R;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsHeader2 extends ClassicsHeader {
    public ClassicsHeader2(Context context) {
        super(context);
        init();
    }

    public ClassicsHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassicsHeader2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The colour is read once at construction, so a later resource change is not picked up by
        // this view.
        getTitleText().setTextColor(ContextCompat.getColor(getContext(),R.color.textColor));
    }
}

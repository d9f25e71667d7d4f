/*
 * Content-loading progress bar whose indeterminate drawable is tinted in both constructors.
 */
package com.raltelin.asenbase.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.raltelin.asenbase.R;

/**
 * Description:系统ProgressBar，适配UI
 */

public class SystemProgressBar extends ContentLoadingProgressBar {
    public SystemProgressBar(Context context) {
        super(context);
        init();
    }

    public SystemProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // MULTIPLY multiplies each drawable pixel by shadowBgColor, so white parts take that
        // colour and transparent parts stay transparent.
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.shadowBgColor),PorterDuff.Mode.MULTIPLY);
    }

}

/*
 * Refresh footer that sets its own all-loaded text and the app's text colour from each
 * constructor.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.drarovia.resources.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ClassicsFooter2 extends ClassicsFooter {
    public ClassicsFooter2(Context context) {
        super(context);
        init();
    }

    public ClassicsFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassicsFooter2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        REFRESH_FOOTER_ALLLOADED = "人家是有底线的~";
        // The colour comes straight from R.color.textColor, without the SkinUtil lookup the other
        // views use.
        getTitleText().setTextColor(ContextCompat.getColor(getContext(),R.color.textColor));
    }
}

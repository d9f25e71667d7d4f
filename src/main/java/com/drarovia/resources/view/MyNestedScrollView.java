/*
 * NestedScrollView that scrolls to a chosen child on request, and never scrolls by itself to bring
 * a focused or requesting child into view.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewscrollTo(View targetView) {
        // Posted so the target's top is read after layout. getTop is measured relative to the
        // target's parent.
        post(() -> {
            scrollTo(0, targetView.getTop());
        });
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta turns off the automatic scroll to the child's rectangle.
        return 0;
    }
}

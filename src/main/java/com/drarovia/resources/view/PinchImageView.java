/*
 * Image view that scales itself, not its drawable, with a pinch gesture. A ScaleGestureDetector
 * receives every touch and updates mScale, which then sets the view's scaleX, scaleY and pivot.
 * While the view is zoomed or more than one finger is down, it asks its parent not to intercept
 * touches.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放(1-4倍)的图片，reset 恢复原大小
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector mScaleDetector;
    /**
     * Current zoom, always kept between 1 and MAX_SCALE by onScale and reset.
     */
    private float mScale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound: a scale of 3 times a factor of 1.5 gives 4.5, which is clamped
                // to 4.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // Pivoting on the gesture focus keeps the point under the fingers fixed while
                // zooming.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it sees the whole gesture sequence.
        mScaleDetector.onTouchEvent(event);
        // 放大后由本视图处理触摸，不让 ViewPager 翻页
        if (mScale > 1f || event.getPointerCount() > 1) {
            // getParent is assumed non-null here, which holds while the view is attached.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consumes every touch, including single taps at scale 1.
        return true;
    }

    /**
     * Leaves the pivot as it is; at scale 1 the pivot has no visible effect.
     */
    public void reset() {
        mScale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }
}

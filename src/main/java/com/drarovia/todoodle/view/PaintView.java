/*
 * A signature pad that records finger motion into one Path and repaints it as a round-capped black
 * stroke 4dp wide. onTouchEvent extends the path on each event, and onDraw paints it. isEmpty and
 * reset let callers test for and clear the ink.
 */
package com.drarovia.todoodle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指划过的轨迹画成黑色线条
 */
public class PaintView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * Turns false on the first MOVE or UP, so a bare tap also counts as ink; only reset sets it
     * back to true.
     */
    private boolean mEmpty = true;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the previous and current points, with the previous
                // point as control, to smooth the line; e.g. last (10,10) and now (20,30) end the
                // segment at (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mEmpty = false;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mEmpty = false;
                break;
            default:
                break;
        }
        // Stored after every action so the next MOVE has a control point.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 是否还没有签名
     */
    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * 清除签名
     */
    public void reset() {
        mPath.reset();
        mEmpty = true;
        invalidate();
    }
}

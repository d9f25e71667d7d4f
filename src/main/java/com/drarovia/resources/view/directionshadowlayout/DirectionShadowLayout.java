/*
 * FrameLayout that draws a rectangle with a blurred shadow and pads only the sides selected in the
 * mShadowSide bit mask, so the shadow shows on those sides. Each setter that changes geometry
 * calls updatePadding, which recomputes the padding and invalidates. onDraw draws the rectangle
 * inside the padding on a software layer so the blur renders.
 */
package com.drarovia.resources.view.directionshadowlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按方向画阴影的容器：mShadowSide 为方向组合，左 0x0001、上 0x0010、右 0x0100、下 0x1000
 */
public class DirectionShadowLayout extends FrameLayout {

    /**
     * Each side flag uses its own hex digit, so flags combine with | and are tested with &;
     * SHADOW_ALL is 0x1111.
     */
    public static final int SHADOW_LEFT = 0x0001;
    public static final int SHADOW_TOP = 0x0010;
    public static final int SHADOW_RIGHT = 0x0100;
    public static final int SHADOW_BOTTOM = 0x1000;
    public static final int SHADOW_ALL = SHADOW_LEFT | SHADOW_TOP | SHADOW_RIGHT | SHADOW_BOTTOM;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShadowColor = Color.parseColor("#33000000");
    /**
     * In pixels, not dp; the same value serves as both the padding and the blur radius.
     */
    private float mShadowRadius = 10;
    private int mShadowSide = SHADOW_ALL;

    public DirectionShadowLayout(Context context) {
        this(context, null);
    }

    public DirectionShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    public void setShadowRadius(int shadowRadius) {
        mShadowRadius = shadowRadius;
        updatePadding();
    }

    public void setmShadowSide(int shadowSide) {
        mShadowSide = shadowSide;
        updatePadding();
    }

    private void updatePadding() {
        int r = (int) mShadowRadius;
        // Unselected sides get zero padding; SHADOW_LEFT | SHADOW_BOTTOM with radius 10 gives 10,
        // 0, 0, 10. This replaces any padding set earlier, including padding from XML.
        setPadding((mShadowSide & SHADOW_LEFT) != 0 ? r : 0, (mShadowSide & SHADOW_TOP) != 0 ? r : 0,
                (mShadowSide & SHADOW_RIGHT) != 0 ? r : 0, (mShadowSide & SHADOW_BOTTOM) != 0 ? r : 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle fills the area inside the padding; on unpadded sides it reaches the view
        // edge, where the blur is clipped.
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mPaint.setColor(mShadowColor);
        // With zero offset the shadow spreads evenly and shows only where the padding leaves room.
        mPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
        canvas.drawRect(mRect, mPaint);
        super.onDraw(canvas);
    }
}

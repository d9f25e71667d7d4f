/*
 * FrameLayout that paints a rounded rectangle with a blurred shadow behind its children. The
 * constructor turns on drawing, switches to a software layer and pads the content by the 6dp
 * shadow radius. onDraw paints the rectangle inside that margin before the children draw.
 */
package com.drarovia.resources.view.controlshadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 四周带阴影的圆角容器（弹窗背景）
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;
    private int mShadowColor = Color.parseColor("#33000000");

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = 6 * density;
        mCornerRadius = 5 * density;
        setWillNotDraw(false);
        // Paint.setShadowLayer on shapes is only rendered reliably in a software layer, so without
        // this the blur may not appear.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The cast truncates; 6dp at density 1.5 is 9.0, so 9px is added to each side on top of
        // any padding from XML.
        int padding = (int) mShadowRadius;
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding,
                getPaddingRight() + padding, getPaddingBottom() + padding);
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by the shadow radius so the blur fits inside the view bounds.
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        mPaint.setColor(mShadowColor);
        // Zero offsets spread the shadow evenly on all four sides; the fill itself also uses the
        // shadow color.
        mPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        super.onDraw(canvas);
    }
}

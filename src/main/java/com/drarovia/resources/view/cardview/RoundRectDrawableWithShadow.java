/*
 * Drawable that fills a rounded rectangle inset by shadowSize from its bounds, with a ring of
 * translucent black layers around it as a soft shadow. onBoundsChange computes the inner card
 * rectangle. draw paints six shadow layers, outermost first, and then the card on top, all through
 * the static sRoundRectHelper, which must be set before the first draw.
 */
package com.drarovia.resources.view.cardview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆角卡片背景：四周留出 shadowSize 的阴影区，阴影由外向内逐层加深
 */
public class RoundRectDrawableWithShadow extends Drawable {

    /**
     * 画圆角矩形的方法，由 CardViewBaseImpl.initStatic 设置
     */
    public interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }

    /**
     * Static, so every instance shares it; it stays null until initStatic assigns it.
     */
    public static RoundRectHelper sRoundRectHelper;

    /**
     * Total shadow alpha, divided evenly among the layers.
     */
    private static final int SHADOW_COLOR = 0x37000000;
    private static final int SHADOW_LAYERS = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCardBounds = new RectF();
    private float mCornerRadius;
    private final float mShadowSize;

    public RoundRectDrawableWithShadow(int backgroundColor, float radius, float shadowSize) {
        mPaint.setColor(backgroundColor);
        mCornerRadius = radius;
        mShadowSize = shadowSize;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidateSelf();
    }

    public float getShadowSize() {
        return mShadowSize;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The card rectangle leaves mShadowSize on each side for the shadow; bounds 0..100 with
        // shadow 6 give 6..94.
        mCardBounds.set(bounds.left + mShadowSize, bounds.top + mShadowSize,
                bounds.right - mShadowSize, bounds.bottom - mShadowSize);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF layer = new RectF();
        // Runs from i = 6 down to 1, so each smaller layer is drawn over the larger ones. Alpha
        // builds up toward the card edge, which makes the shadow darker closer to the card.
        for (int i = SHADOW_LAYERS; i > 0; i--) {
            // The inset steps evenly; with shadow 6 the layers reach 6, 5, 4, 3, 2 and 1 beyond
            // the card.
            float inset = mShadowSize * i / SHADOW_LAYERS;
            layer.set(mCardBounds.left - inset, mCardBounds.top - inset,
                    mCardBounds.right + inset, mCardBounds.bottom + inset);
            // 0x37 is 55, and integer division by 6 gives alpha 9 for each layer.
            mShadowPaint.setColor(Color.argb(Color.alpha(SHADOW_COLOR) / SHADOW_LAYERS, 0, 0, 0));
            // The corner radius grows with the inset so each layer's corners stay concentric with
            // the card's corners.
            sRoundRectHelper.drawRoundRect(canvas, layer, mCornerRadius + inset, mShadowPaint);
        }
        // The card is drawn last so it covers the inner part of every shadow layer.
        sRoundRectHelper.drawRoundRect(canvas, mCardBounds, mCornerRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the card fill is filtered; the shadow layers keep their black color.
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow ring is partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

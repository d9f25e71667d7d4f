/*
 * Sets up a card's background and size through CardViewDelegate. initStatic installs the
 * Path-based drawer that RoundRectDrawableWithShadow calls in draw. initialize creates that
 * drawable, pads the card by the shadow size and sets a minimum size. initStatic has to run before
 * any such drawable draws, because draw calls the static helper without a check.
 */
package com.drarovia.resources.view.cardview;

import android.graphics.Path;

/**
 * 卡片背景的实现：用 RoundRectDrawableWithShadow 作为卡片背景，并按阴影大小设置内边距
 */
public class CardViewBaseImpl {

    /**
     * 设置 RoundRectDrawableWithShadow 画圆角矩形的方法，默认用 Path 画
     */
    public void initStatic() {
        // Builds a new Path on each call; equal x and y radii give circular corners.
        RoundRectDrawableWithShadow.sRoundRectHelper = (canvas, bounds, cornerRadius, paint) -> {
            Path path = new Path();
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.drawPath(path, paint);
        };
    }

    public void initialize(CardViewDelegate cardView, int backgroundColor, float radius, float shadowSize) {
        RoundRectDrawableWithShadow background = new RoundRectDrawableWithShadow(backgroundColor, radius, shadowSize);
        cardView.setCardBackground(background);
        // Padding rounds up so content stays off the shadow ring; a 2.4px shadow gives 3px
        // padding.
        int padding = (int) Math.ceil(shadowSize);
        cardView.setShadowPadding(padding, padding, padding, padding);
        // The minimum side fits two corners plus the shadow on both sides; radius 10 and shadow 4
        // give ceil(28) = 28.
        cardView.setMinWidthHeightInternal((int) Math.ceil(2 * (radius + shadowSize)), (int) Math.ceil(2 * (radius + shadowSize)));
    }

    /**
     * Requires the card background to still be the RoundRectDrawableWithShadow set by initialize;
     * any other drawable fails the cast.
     */
    public void setBackgroundColor(CardViewDelegate cardView, int color) {
        ((RoundRectDrawableWithShadow) cardView.getCardBackground()).setColor(color);
    }
}

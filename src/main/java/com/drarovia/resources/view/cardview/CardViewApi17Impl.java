package com.drarovia.resources.view.cardview;

/**
 * Acts the same as {@link CardViewBaseImpl} but draws round rects with Canvas#drawRoundRect.
 */
public class CardViewApi17Impl extends CardViewBaseImpl {

    @Override
    public void initStatic() {
        // Static field, so this replaces the helper for every RoundRectDrawableWithShadow.
        RoundRectDrawableWithShadow.sRoundRectHelper =
                (canvas, bounds, cornerRadius, paint) -> canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }
}

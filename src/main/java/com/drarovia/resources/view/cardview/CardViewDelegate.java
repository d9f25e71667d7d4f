/*
 * Callbacks through which a card implementation reads the card's background and padding flags, and
 * sets its shadow padding, background and minimum size.
 */
package com.drarovia.resources.view.cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Helper for CardView
 */
public interface CardViewDelegate {
  Drawable getCardBackground();

  void setShadowPadding(int left, int top, int right, int bottom);

  void setCardBackground(Drawable drawable);

  boolean getUseCompatPadding();

  boolean getPreventCornerOverlap();

  void setMinWidthHeightInternal(int width, int height);

  View getCardView();
}

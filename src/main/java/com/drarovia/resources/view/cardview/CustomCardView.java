/*
 * FrameLayout card whose rounded, shadowed background comes from the shared static IMPL, a
 * CardViewApi17Impl used through the CardViewBaseImpl API. The constructor records the padding
 * from XML before IMPL.initialize runs. initialize calls back setShadowPadding, which adds the
 * shadow space to those recorded values rather than to the current padding. The background color
 * comes from the skin's form background color resource, with a 5dp corner radius and a 3dp shadow.
 */
package com.drarovia.resources.view.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

/**
 * 带圆角和阴影的卡片容器
 */
public class CustomCardView extends FrameLayout implements CardViewDelegate {

    /**
     * One instance is shared by all cards; the static block calls IMPL.initStatic once, when the
     * class loads, before any card builds its background.
     */
    private static final CardViewBaseImpl IMPL = new CardViewApi17Impl();

    static {
        IMPL.initStatic();
    }

    private Drawable mCardBackground;
    private int mUserPaddingLeft;
    private int mUserPaddingTop;
    private int mUserPaddingRight;
    private int mUserPaddingBottom;

    public CustomCardView(Context context) {
        this(context, null);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captured before initialize changes the padding, so later setShadowPadding calls add to
        // the original values instead of compounding.
        mUserPaddingLeft = getPaddingLeft();
        mUserPaddingTop = getPaddingTop();
        mUserPaddingRight = getPaddingRight();
        mUserPaddingBottom = getPaddingBottom();
        float density = context.getResources().getDisplayMetrics().density;
        // The color resource id is resolved through SkinUtil so the card follows the current skin;
        // density turns 5dp and 3dp into pixels.
        IMPL.initialize(this, ContextCompat.getColor(context,
                SkinUtil.getInstance().getColorResourceName(context, R.color.formBgColor)), 5 * density, 3 * density);
    }

    public void setCardBackgroundColor(int color) {
        IMPL.setBackgroundColor(this, color);
    }

    @Override
    public Drawable getCardBackground() {
        return mCardBackground;
    }

    @Override
    public void setShadowPadding(int left, int top, int right, int bottom) {
        // Uses super.setPadding so the shadow inset sits on top of the user's padding; for
        // example, user left 8 plus shadow 3 gives 11.
        super.setPadding(mUserPaddingLeft + left, mUserPaddingTop + top,
                mUserPaddingRight + right, mUserPaddingBottom + bottom);
    }

    @Override
    public void setCardBackground(Drawable drawable) {
        // Kept in a field so setCardBackgroundColor can reach the drawable through
        // getCardBackground.
        mCardBackground = drawable;
        setBackground(drawable);
    }

    /**
     * Fixed at false, as is getPreventCornerOverlap below; this class never reads either flag
     * itself.
     */
    @Override
    public boolean getUseCompatPadding() {
        return false;
    }

    @Override
    public boolean getPreventCornerOverlap() {
        return false;
    }

    @Override
    public void setMinWidthHeightInternal(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    @Override
    public View getCardView() {
        return this;
    }
}

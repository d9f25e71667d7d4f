/*
 * Draws the image and, when the stored count is positive, a red round badge with white centered
 * text in the top-right corner. setUnReadCount clamps the count and invalidates, so onDraw
 * repaints the image first and then draws the badge over it.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 悬浮按钮：图标右上角显示未处理数量（大于 99 显示 99+，0 不显示）
 */
public class SuspensionView extends AppCompatImageView {

    /**
     * Fill for the badge disc; its color is set once in the constructor.
     */
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mUnReadCount;

    public SuspensionView(Context context) {
        this(context, null);
    }

    public SuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Size is 10 in scaled pixels, so the badge text follows the user's font scale setting.
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setUnReadCount(int count) {
        // Negative counts are stored as 0, which hides the badge.
        mUnReadCount = Math.max(0, count);
        invalidate();
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUnReadCount <= 0) return;
        // Counts above 99 collapse to "99+" so the badge stays small; for example, 150 shows
        // "99+".
        String text = mUnReadCount > 99 ? "99+" : String.valueOf(mUnReadCount);
        // Radius is half the text width plus 3dp of margin. It is never less than 0.8 of the text
        // size, so a single digit still gets a round disc.
        float radius = Math.max(mTextPaint.measureText(text) / 2 + 3 * getResources().getDisplayMetrics().density,
                mTextPaint.getTextSize() * 0.8f);
        // The centre sits one radius in from the right and top edges, so the disc touches both.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline down by minus half of (ascent + descent) centers the glyphs
        // vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}

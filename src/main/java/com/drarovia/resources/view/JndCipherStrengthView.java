/*
 * Draws a five-segment password strength bar and can also label a TextView with the level name.
 * setPassWord maps the strength level's enum ordinal to a segment count and to an index into the
 * text and color arrays. setProgressProgress clamps that count and redraws. onDraw paints every
 * lit segment in the color of the highest lit level and every other segment in a translucent gray.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.tools.passwordstrength.CheckStrengthUtil;

/**
 * 密码强度条：分 5 段，按密码强度等级点亮前几段
 */
public class JndCipherStrengthView extends View {

    /**
     * Its length (5) also sets the segment count and the maximum progress.
     */
    private static final String[] LEVEL_TEXT = {"弱", "中", "强", "很强", "极强"};
    /**
     * Indexed by level, in step with LEVEL_TEXT.
     */
    private static final int[] LEVEL_COLOR = {
            Color.parseColor("#FF4D4F"), Color.parseColor("#FAAD14"), Color.parseColor("#52C41A"),
            Color.parseColor("#1890FF"), Color.parseColor("#722ED1")};
    private static final int EMPTY_COLOR = Color.parseColor("#4D999999");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** 点亮的段数 0-5 */
    private int mProgress;

    public JndCipherStrengthView(Context context) {
        this(context, null);
    }

    public JndCipherStrengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按密码强度设置段数，并在 textView 中显示强度文字；空密码清空
     */
    public void setPassWord(String password, TextView textView) {
        if (TextUtils.isEmpty(password)) {
            // An empty or null password lights no segments and clears the label.
            setProgressProgress(0);
            if (textView != null) textView.setText("");
            return;
        }
        // The ordinal indexes both arrays, so it must be 0 to 4; for example, ordinal 2 lights 3
        // segments and uses entry 2 for the text and color.
        int level = CheckStrengthUtil.getPasswordLevel(password).ordinal();
        setProgressProgress(level + 1);
        if (textView != null) {
            textView.setText(LEVEL_TEXT[level]);
            textView.setTextColor(LEVEL_COLOR[level]);
        }
    }

    public void setProgressProgress(int progress) {
        // Clamped to 0..5: for example, 7 becomes 5 and -1 becomes 0.
        mProgress = Math.max(0, Math.min(LEVEL_TEXT.length, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a height of 6 dp; resolveSize caps it by the parent's spec, and the result is then
        // forced as an exact height.
        int height = (int) (6 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = LEVEL_TEXT.length;
        float gap = 4 * getResources().getDisplayMetrics().density;
        // Worked case: a 300 px width with no padding at density 2 gives a gap of 8 and a segment
        // width of (300 - 32) / 5 = 53.6.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (count - 1)) / count;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height gives each segment fully rounded ends.
        float radius = (bottom - top) / 2;
        // Every lit segment takes the color of the highest lit level, not its own level's color.
        int color = mProgress > 0 ? LEVEL_COLOR[mProgress - 1] : EMPTY_COLOR;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (width + gap);
            mRect.set(left, top, left + width, bottom);
            mPaint.setColor(i < mProgress ? color : EMPTY_COLOR);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}

/*
 * Draws a 1dp rounded border with a 6dp corner radius around a LinearLayout, in the skin's line
 * colour, before its children are drawn. The border rectangle is rebuilt on each size change, and
 * setShowBorder can turn the border off.
 */
package com.drarovia.resources.view.signaturenotice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

public class LinearLayoutBorderRound extends LinearLayout {

    private RectF rectF;
    private Paint paint;
    private boolean isShowBorder = true;

    public LinearLayoutBorderRound(@NonNull Context context) {
        this(context, null);
    }

    public LinearLayoutBorderRound(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutBorderRound(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A LinearLayout skips onDraw by default when it has no background. Clearing this flag
        // lets the border be painted.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenShotUtil.dip2px(getContext(), 1));
        // The colour resource is looked up through SkinUtil so that it follows the active skin. It
        // is read only once, when the view is built.
        paint.setColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.lineColor)));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle is trimmed by 0.1dp on the right and by 1dp at the bottom of the new size.
        float width = w - ScreenShotUtil.dip2px(getContext(), 0.1f);
        float height = h - ScreenShotUtil.dip2px(getContext(), 1);
        rectF = new RectF(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isShowBorder) {
            canvas.drawRoundRect(rectF, ScreenShotUtil.dip2px(getContext(), 6), ScreenShotUtil.dip2px(getContext(), 6), paint);
        }
        canvas.save();
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * The new value shows on the next draw, since this method does not ask for a redraw itself.
     */
    public void setShowBorder(boolean showBorder) {
        isShowBorder = showBorder;
    }
}

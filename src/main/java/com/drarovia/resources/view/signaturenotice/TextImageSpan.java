/*
 * An ImageSpan that centres its drawable vertically on the text line. It reserves 20dp beyond the
 * drawable's right bound and draws the drawable 10dp in from the start of the span.
 */
package com.drarovia.resources.view.signaturenotice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.base.tools.ScreenShotUtil;

public class TextImageSpan extends ImageSpan {
    private final Context mContext;

    public TextImageSpan(Context context, int resourceId) {
        super(context,resourceId);
        mContext=context;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The vertical metrics change only when fm is not null. The returned width is always the
        // drawable's right bound plus 20dp.
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;
            // For example, a font top of -40 and bottom of 10 give fontHeight 50 and centerY 12. A
            // 30px drawable gives halfDrHeight 15, so ascent becomes -27 and descent becomes 3.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;
            int top = halfDrHeight - centerY;

            fm.ascent = -(halfDrHeight + centerY);
            fm.descent = top;
            fm.top = fm.ascent;
            fm.bottom = top;

        }
        return (bounds.right + ScreenShotUtil.dip2px(mContext, 20));

    }



    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The drawable is moved 10dp past x and centred between the line's top and bottom. For
        // example, top 0, bottom 60 and a 30px drawable give a vertical offset of 15.
        Drawable drawable = getDrawable();
        //调用save（）保存画布状态
        canvas.save();
        //调用save完毕后，对画布做好你需要的修改
        canvas.translate(x + ScreenShotUtil.dip2px(mContext, 10), (bottom - top - drawable.getBounds().bottom)/2+top);
        drawable.draw(canvas);
        //完成对画布的修改，恢复画布到原来状态
        canvas.restore();
        // This adds anti-aliasing and bitmap filtering to later paint calls on this canvas.
        // Because it is set after restore, restore does not undo it.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

    }
}

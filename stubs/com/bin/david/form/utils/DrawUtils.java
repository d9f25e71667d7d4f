// Stand-in for SmartTable's DrawUtils (not served): multi-line text measuring and drawing.
package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.style.FontStyle;

public class DrawUtils {

    /** x to draw at for the paint's alignment inside [left, right] */
    public static float getTextCenterX(int left, int right, Paint paint) {
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.LEFT) {
            return left;
        } else if (align == Paint.Align.RIGHT) {
            return right;
        }
        return (left + right) / 2f;
    }

    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** height of one line in the given style */
    public static int getMultiTextHeight(Paint paint, FontStyle style) {
        style.fillPaint(paint);
        return getTextHeight(paint);
    }

    public static int getMultiTextHeight(Paint paint, String[] values) {
        return getTextHeight(paint) * values.length;
    }

    public static int getMultiTextWidth(Paint paint, String[] values) {
        int width = 0;
        for (String value : values) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(value)));
        }
        return width;
    }

    /** draws the lines centred vertically in rect, horizontally by the paint's alignment */
    public static void drawMultiText(Canvas c, Paint paint, Rect rect, String[] values) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float top = rect.top + (rect.height() - lineHeight * values.length) / 2f;
        float x = getTextCenterX(rect.left, rect.right, paint);
        for (int i = 0; i < values.length; i++) {
            c.drawText(values[i], x, top + lineHeight * i - fm.ascent, paint);
        }
    }
}

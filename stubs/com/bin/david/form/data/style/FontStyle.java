// Stand-in for SmartTable's FontStyle (not served): text size (px) and colour applied to a paint.
package com.bin.david.form.data.style;

import android.graphics.Paint;

import com.bin.david.form.JndTableConstant;

public class FontStyle {
    private int textSize;
    private int textColor;
    private Paint.Align align = Paint.Align.CENTER;

    public FontStyle() {
        this(JndTableConstant.CONTENT_TEXT_SIZE, JndTableConstant.CONTENT_TEXT_COLOR);
    }

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextAlign(align);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
    }
}

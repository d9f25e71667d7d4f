// Stand-in for SmartTable's ICellBackgroundFormat (not served): background and text colour of a cell.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /** 0 means: keep the style's colour */
    int getTextColor(T t);
}

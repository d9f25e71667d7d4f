/*
 * Draws a checkbox icon followed by a fixed caption, with the pair centred horizontally and
 * vertically in the cell. The icon is one of four drawables chosen from isCheck, which sees only
 * the row position, and getEnable, which sees data, value and position and is true unless
 * overridden. The width comes from the constructor (BUTTON_WIDTH for the two-argument one), and
 * the height is the column minimum. Each draw rasterises the icon anew and restyles the private
 * text paint before measuring.
 */
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

/**
 * 图片显示
 *
 */
public abstract class CheckBoxTextDrawEnableFormat<T> implements IDrawFormat<T> {

    private int textColor = JndTableConstant.BUTTON_TEXT_COLOR;
    private int textSize = JndTableConstant.BUTTON_TEXT_SIZE;
    private String text;
    private Context context;
    private Paint textPaint;
    /**
     * measureWidth returns this truncated, or BUTTON_WIDTH truncated when the two compare equal.
     */
    private float columnWidth = 0;

    public CheckBoxTextDrawEnableFormat(Context context, String text) {
        columnWidth = JndTableConstant.BUTTON_WIDTH;
        this.text = text;
        this.context = context;
        textPaint = new Paint();
    }

    public CheckBoxTextDrawEnableFormat(Context context, String text, float columnWidth) {
        this.text = text;
        this.context = context;
        this.columnWidth = columnWidth;
        textPaint = new Paint();
    }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        int columnWidthInt = (int) columnWidth != JndTableConstant.BUTTON_WIDTH ? (int) columnWidth : (int) JndTableConstant.BUTTON_WIDTH;
        return columnWidthInt;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return column.getMinHeight();
    }

    /**
     * Enabled rows get the plain icon and disabled rows the _enable variant, for checked and
     * unchecked alike. A missing CellInfo in draw reaches here as null data and value with
     * position 0.
     */
    private Bitmap getBitmap(T t, String value, int position) {
        Bitmap b = null;
        if (isCheck(position)) {
            if (getEnable(t, value, position)) {
                b = getBitmap(context, com.drarovia.jndtableform.R.drawable.icon_checkbox_pitchon);
            } else {
                b = getBitmap(context, com.drarovia.jndtableform.R.drawable.icon_checkbox_pitchon_enable);
            }
        } else {
            if (getEnable(t, value, position)) {
                b = getBitmap(context, com.drarovia.jndtableform.R.drawable.icon_checkbox_unselected);
            } else {
                b = getBitmap(context, com.drarovia.jndtableform.R.drawable.icon_checkbox_unselected_enable);
            }
        }
        return b;
    }


    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        Bitmap b = null;
        if (cellInfo == null) {
            b = getBitmap(null, null, 0);
        } else {
            b = getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        }
        if (b != null) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);


            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);

            textPaint.setStyle(Paint.Style.FILL);
            Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
            textPaint.setTypeface(typeface);
            textPaint.setAntiAlias(true);
            // This is the width of the icon plus the caption; text must be non-null for
            // measureText. The 5-px gap added when drawing is not counted. Example: a cell from 0
            // to 200 with a 40-px icon and 60-px text gives width 100 and startX 50, so the icon
            // spans 50–90 and the text starts at 95.
            int width = (int) (b.getWidth() + textPaint.measureText(text));
            int startX = rect.left + rect.width() / 2 - width / 2;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Baseline offset that puts the middle of the text box on centerY: with top −30 and
            // bottom 8, 38/2 − 8 = 11, so the baseline sits 11 px below the centre.
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            c.drawBitmap(b, startX, rect.centerY() - b.getHeight() / 2, paint);
            c.drawText(text, startX + b.getWidth() + 5, rect.centerY() + distance, textPaint);
        }
    }

    /**
     * This is the same rasterise-or-decode step as in CheckBoxDrawFormat, with a new bitmap on
     * every call.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getDrawable(drawableId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(),
                    canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(
                    context.getResources(), drawableId);
        }
        return bitmap;
    }


    protected abstract boolean isCheck(int position);

    //可用状态
    public boolean getEnable(T data, String value, int position) {
        return true;
    }
}

/*
 * Draws a radio-button icon followed by a fixed caption, centred together in the cell, and chooses
 * the icon from isCheck(position) alone, with no enabled state. The width is always BUTTON_WIDTH
 * and the height is the column minimum. Checked rows decode their icon with BitmapFactory, while
 * unchecked rows paint their drawable onto a new ARGB_8888 bitmap of its intrinsic size.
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

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

/**
 * 图片显示
 *
 */
public abstract class SingleCheckBoxTextDrawFormat<T> implements IDrawFormat<T> {

    private int textColor = JndTableConstant.BUTTON_TEXT_COLOR;
    private int textSize = JndTableConstant.BUTTON_TEXT_SIZE;
    private String text;
    private Context context;
    private Paint textPaint;

    public SingleCheckBoxTextDrawFormat(Context context, String text) {
        this.text = text;
        this.context = context;
        textPaint = new Paint();
    }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return (int) JndTableConstant.BUTTON_WIDTH;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return column.getMinHeight();
    }

    /**
     * The icon is decoded, or for an unchecked row drawn from its drawable, on every call with no
     * caching. A resource BitmapFactory cannot decode yields null, and draw then paints nothing.
     */
    private Bitmap getBitmap(T t, String value, int position) {
        Bitmap b = null;
        if (isCheck(position)) {
            b = BitmapFactory.decodeResource(context.getResources(),
                    com.drarovia.jndtableform.R.drawable.ic_radio_button_checked_blue_24dp_enable);
        } else {
            Drawable drawable = context.getDrawable(com.drarovia.jndtableform.R.drawable.ic_radio_button_unchecked_black_24dp);
            b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
            drawable.draw(new Canvas(b));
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
            // A missing CellInfo is drawn as position 0.
            b = getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        }
        if (b != null) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);


            // The text paint is restyled on each draw before measureText, so the measured width
            // matches the style the caption is drawn with.
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);

            textPaint.setStyle(Paint.Style.FILL);
            Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
            textPaint.setTypeface(typeface);
            textPaint.setAntiAlias(true);
            // Icon plus caption width, leaving out the 5-px gap after the icon; text must be
            // non-null. Example: a cell from 0 to 200 with a 24-px icon and 76-px text gives width
            // 100, so startX is 50 and the caption starts at 79.
            int width = (int) (b.getWidth() + textPaint.measureText(text));
            int startX = rect.left + rect.width() / 2 - width / 2;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Baseline offset that centres the text box vertically: half its height minus its
            // descent below the baseline, as in 38/2 − 8 = 11.
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            // The icon's top is centerY minus half its height, so the icon and the text share one
            // vertical centre.
            c.drawBitmap(b, startX, rect.centerY() - b.getHeight() / 2, paint);
            c.drawText(text, startX + b.getWidth() + 5, rect.centerY() + distance, textPaint);
        }
    }


    protected abstract boolean isCheck(int position);
}

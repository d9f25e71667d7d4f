/*
 * Draws a checkbox icon centred in a table cell, picking one of four drawables from two answers
 * the subclass gives for the row: isCheck, which must be supplied, and getEnable, which is true
 * unless overridden. measureWidth returns the constructor width unless it truncates to 0, and the
 * height is always JndTableConstant.HEIGHT. Each draw rasterises the chosen icon afresh and scales
 * it into a rectangle centred in the cell.
 */
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.drarovia.jndtableform.R;

/**
 * 图片显示
 */
public abstract class CheckBoxDrawFormat<T> implements IDrawFormat<T> {


    /**
     * A value that truncates to 0 makes measureWidth fall back to column.getWidth().
     */
    private float columnWidth = 0;
    private Context mContext;
    private Rect imgRect;
    private Rect drawRect;

    public CheckBoxDrawFormat(Context context) {
        columnWidth = JndTableConstant.BUTTON_WIDTH;
        mContext = context;
        imgRect = new Rect();
        drawRect = new Rect();
    }



    public CheckBoxDrawFormat(Context context, float columnWidth) {
        this.columnWidth = columnWidth;
        mContext = context;
        imgRect = new Rect();
        drawRect = new Rect();
    }


    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return (int) columnWidth != 0 ? (int) columnWidth : column.getWidth();
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return JndTableConstant.HEIGHT;
    }

    /**
     * Enabled rows get the plain icon and disabled rows the variant ending in _enable, for checked
     * and unchecked alike. When draw has no CellInfo it passes null data, null value and position
     * 0, so isCheck and getEnable overrides must accept nulls.
     */
    protected Bitmap getBitmap(T t, String value, int position) {
        Bitmap bitmap = null;
        if (isCheck(t, value, position)) {
            if (getEnable(t, value, position)) {
                bitmap = getBitmap(mContext, R.drawable.icon_checkbox_pitchon);
            } else {
                bitmap = getBitmap(mContext, R.drawable.icon_checkbox_pitchon_enable);
            }
        } else {
            if (getEnable(t, value, position)) {
                bitmap = getBitmap(mContext, R.drawable.icon_checkbox_unselected);
            } else {
                bitmap = getBitmap(mContext, R.drawable.icon_checkbox_unselected_enable);
            }
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        paint.setAntiAlias(true);
        // setFlags replaces every flag on the paint taken from config with ANTI_ALIAS_FLAG alone,
        // and the change is made in place on that paint.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmap = null;
        if (cellInfo == null) {
            bitmap = getBitmap(null, null, 0);
        } else {
            bitmap = getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        }
        if (bitmap != null) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();
            imgRect.set(0, 0, bitWidth, bitHeight);
            // Equal margins centre the icon: a 100-px cell and a 40-px bitmap give dl = 30, so
            // drawRect runs from left+30 to right-30. A 101-px cell still gives 30, which makes
            // drawRect 41 px and stretches the bitmap by one pixel; an icon wider than the cell
            // gives negative margins.
            int dl = (rect.right - rect.left - bitWidth) / 2;
            int dh = (rect.bottom - rect.top - bitHeight) / 2;
            drawRect.left = rect.left + dl;
            drawRect.top = rect.top + dh;
            drawRect.right = rect.right - dl;
            drawRect.bottom = rect.bottom - dh;
            // Smooths the scaling from imgRect to drawRect; the filter stays set on the canvas
            // afterwards.
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            c.drawBitmap(bitmap, imgRect, drawRect, paint);
        }
    }

    /**
     * Above API 21 the drawable is painted onto a new ARGB_8888 bitmap of its intrinsic size;
     * older versions decode the resource directly. Nothing is cached, so each call allocates a new
     * bitmap.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getDrawable(drawableId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
        return bitmap;
    }

    public boolean getEnable(T t, String value, int position) {
        return true;
    }

    protected abstract boolean isCheck(T t, String value, int position);
}

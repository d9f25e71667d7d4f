// Stand-in for SmartTable's BitmapDrawFormat (not served): draws the bitmap that getBitmap gives, centred in the cell.
package com.bin.david.form.data.format.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

public abstract class BitmapDrawFormat<T> implements IDrawFormat<T> {

    private final int imageWidth;
    private final int imageHeight;
    private final Rect imgRect = new Rect();
    private final Rect drawRect = new Rect();

    public BitmapDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected abstract Bitmap getBitmap(T t, String value, int position);

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return imageWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return imageHeight;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Bitmap bitmap = cellInfo == null ? getBitmap(null, null, 0) : getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        if (bitmap == null) {
            return;
        }
        Paint paint = config.getPaint();
        int w = (int) (imageWidth * config.getZoom());
        int h = (int) (imageHeight * config.getZoom());
        imgRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int left = rect.left + (rect.width() - w) / 2;
        int top = rect.top + (rect.height() - h) / 2;
        drawRect.set(left, top, left + w, top + h);
        c.drawBitmap(bitmap, imgRect, drawRect, paint);
    }
}

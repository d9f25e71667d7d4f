// Stand-in for SmartTable's TitleImageDrawFormat (not served): a column title with an optional image
// (getResourceID, 0 = none) beside its text; direction 0 left, 1 top, 2 right, 3 bottom.
package com.bin.david.form.data.format.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DrawUtils;

public abstract class TitleImageDrawFormat {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final int imageWidth;
    private final int imageHeight;
    private final int direction;
    private final int drawPadding = 10;

    public TitleImageDrawFormat(int imageWidth, int imageHeight, int direction) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(Column column);

    public int measureWidth(Column column, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        int textWidth = (int) paint.measureText(column.getColumnName() == null ? "" : column.getColumnName());
        if (direction == LEFT || direction == RIGHT) {
            return textWidth + imageWidth + drawPadding;
        }
        return Math.max(textWidth, imageWidth);
    }

    public int measureHeight(Column column, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        int textHeight = DrawUtils.getTextHeight(paint);
        if (direction == TOP || direction == BOTTOM) {
            return textHeight + imageHeight + drawPadding;
        }
        return Math.max(textHeight, imageHeight);
    }

    public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        String name = column.getColumnName() == null ? "" : column.getColumnName();
        int resId = getResourceID(column);
        Context context = getContext();
        Drawable drawable = resId != 0 && context != null ? context.getDrawable(resId) : null;
        if (drawable == null) {
            DrawUtils.drawMultiText(c, paint, rect, name.split("\n"));
            return;
        }
        int textWidth = (int) paint.measureText(name);
        int textHeight = DrawUtils.getTextHeight(paint);
        Rect textRect = new Rect(rect);
        int cx = rect.centerX();
        int cy = rect.centerY();
        Rect img = new Rect();
        switch (direction) {
            case LEFT:
                img.set(cx - (textWidth + imageWidth + drawPadding) / 2, cy - imageHeight / 2, 0, 0);
                textRect.left = img.left + imageWidth + drawPadding;
                textRect.right = textRect.left + textWidth;
                break;
            case TOP:
                img.set(cx - imageWidth / 2, cy - (textHeight + imageHeight + drawPadding) / 2, 0, 0);
                textRect.top = img.top + imageHeight + drawPadding;
                textRect.bottom = textRect.top + textHeight;
                break;
            case BOTTOM:
                textRect.top = cy - (textHeight + imageHeight + drawPadding) / 2;
                textRect.bottom = textRect.top + textHeight;
                img.set(cx - imageWidth / 2, textRect.bottom + drawPadding, 0, 0);
                break;
            default:
                textRect.left = cx - (textWidth + imageWidth + drawPadding) / 2;
                textRect.right = textRect.left + textWidth;
                img.set(textRect.right + drawPadding, cy - imageHeight / 2, 0, 0);
                break;
        }
        img.right = img.left + imageWidth;
        img.bottom = img.top + imageHeight;
        DrawUtils.drawMultiText(c, paint, textRect, new String[]{name});
        drawable.setBounds(img);
        drawable.draw(c);
    }
}

/*
 * Draws table cell text in a colour that the subclass picks for each cell through getColor,
 * wrapping the text to fit the cell. Width is a fixed value set per instance. Height counts the
 * lines a StaticLayout produces at that width, less the zoomed horizontal padding. Drawing wraps
 * the text to the real cell rectangle and centres the block vertically. One TextPaint is reused,
 * and it is refilled from the content style at the start of each measureHeight and draw call.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DrawUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置文字颜色
 *
 */
public abstract class TextColorDrawFormat<T> implements IDrawFormat<T>{

    /**
     * Reused across calls and changed by both measureHeight and draw.
     */
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float columnWidth = JndTableConstant.BUTTON_WIDTH;
    private Map<String,SoftReference<String[]>> valueMap = new HashMap<>();
    private int textColor;


    public TextColorDrawFormat(){}

    public TextColorDrawFormat(float columnWidth){
        this.columnWidth = columnWidth;
    }

    /**
     * 获取对应的字体颜色
     * @param data
     * @param value
     * @param row
     * @return
     */
    public abstract int getColor(Object data,String value,int row);


    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        // Every row gets the same width, whatever its text.
        return (int) columnWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        config.getContentStyle().fillPaint(textPaint);
        textPaint.setTextSize(textPaint.getTextSize() * config.getZoom());
        float scale = column.getWidthScale();
        // The wrap width is the stored width times the column's width scale, minus the zoomed
        // padding on both sides; e.g. width 200, scale 1, padding 10 and zoom 1.5 give 200 - 2*15
        // = 170.
        int columnWidth = (int) (config.getHorizontalPadding() * config.getZoom());
        int columnWidth2 = (int) (scale * this.columnWidth);
        StaticLayout sl = new StaticLayout(column.format(position), textPaint, columnWidth2 -columnWidth* 2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int lineCount = sl.getLineCount();
        // Text that lays out to no lines is still given the height of one line.
        if(lineCount<1){
            lineCount=1;
        }
        // The height is never below the column's minimum, and the vertical table padding is added
        // above and below.
        return Math.max(DrawUtils.getMultiTextHeight(config.getPaint(), config.getContentStyle())* lineCount, column.getMinHeight()) + JndTableConstant.TABLE_VER_PADDING * 2;
    }

    @Override
    public void draw(Canvas canvas, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        textPaint.setStyle(Paint.Style.FILL);
        config.getContentStyle().fillPaint(textPaint);
        // Kept in the field for the colour choice below; a value of 0 means the subclass chose no
        // colour.
        textColor = getColor(cellInfo.data, cellInfo.value, cellInfo.row);
        // This fixed content size replaces whatever size the style left on the paint.
        textPaint.setTextSize(JndTableConstant.CONTENT_TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (textColor != 0) {
            textPaint.setColor(textColor);
        } else {
            // 0 is treated as unset (it is also fully transparent), so a fixed fallback colour is
            // used.
            textPaint.setColor(Color.parseColor("#f2f2f2"));
        }
        // A column-level alignment takes precedence over the centred default.
        if (cellInfo.column.getTextAlign() != null) {
            textPaint.setTextAlign(cellInfo.column.getTextAlign());
        }
        int horizontailPadding = (int) (config.getHorizontalPadding() * config.getZoom());
        int contentWidth = rect.width() - horizontailPadding * 2;
        StaticLayout sl = new StaticLayout(cellInfo.column.format(cellInfo.row), textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        // restore undoes the translation, so later cells are drawn from the original origin.
        canvas.save();
        float tx = DrawUtils.getTextCenterX(rect.left + horizontailPadding, rect.right - horizontailPadding, textPaint);
        // Centres the laid-out block vertically; e.g. top 100, cell height 60 and layout height 40
        // give ty = 110.
        float ty = rect.top + (rect.height() - sl.getHeight()) / 2f;
        canvas.translate(tx, ty);
        sl.draw(canvas);
        canvas.restore();
    }


}

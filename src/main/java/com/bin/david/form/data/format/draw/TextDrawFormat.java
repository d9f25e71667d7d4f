/*
 * Default cell text drawer: text is split on newline characters, and each line is measured and
 * drawn through DrawUtils with the table's shared paint. Measuring uses the column's formatted
 * value for a row, while drawing uses the cell's value. Both paths go through a split cache, so a
 * repeated string is split only once while its cached entry survives.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.utils.DrawUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 默认的文字绘制类
 *
 */
public class TextDrawFormat<T> implements IDrawFormat<T> {

    /**
     * Split results keyed by the full source string; soft references let the runtime drop entries
     * under memory pressure, after which they are split again.
     */
    private Map<String,SoftReference<String[]>> valueMap = new HashMap<>();

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        // The config's paint is shared, so filling it here changes what later users of that paint
        // see.
        Paint textPaint = config.getPaint();
        config.getContentStyle().fillPaint(textPaint);
        int width = 0;
        String[] str = getSplitString(column.format(position));
        width = DrawUtils.getMultiTextWidth(textPaint, str);
        return width;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        Paint textPaint = config.getPaint();
        config.getContentStyle().fillPaint(textPaint);
        String[] str = getSplitString(column.format(position));
        // Never shorter than the column's minimum height.
        return Math.max(DrawUtils.getMultiTextHeight(textPaint,str), column.getMinHeight());
    }

    /**
     * 绘制时调用
     *
     * @param c
     * @param rect
     * @param value
     */
    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> value, TableConfig config) {
        Paint textPaint = config.getPaint();
        setTextPaint(config,value,textPaint);
        // The alignment changes only when the column defines one; otherwise the paint keeps its
        // current setting.
        if(value.column.getTextAlign()!=null){
            textPaint.setTextAlign(value.column.getTextAlign());
        }
        drawText(c, value.value, rect, textPaint);
    }


    /**
     * 根据设置好的画笔绘制文字
     * @param c 画布
     * @param text 对应文字
     * @param rect 矩形区域
     * @param paint 画笔
     */
    protected void drawText(Canvas c, String text, Rect rect, Paint paint) {
        DrawUtils.drawMultiText(c, paint, rect, getSplitString(text));
    }

    public void setTextPaint(TableConfig config, CellInfo<T> value, Paint paint) {
        config.getContentStyle().fillPaint(paint);
        ICellBackgroundFormat<CellInfo> backgroundFormat = config.getContentCellBackgroundFormat();
        // The background format's text colour overrides the style colour only when it is non-zero.
        if (backgroundFormat != null && backgroundFormat.getTextColor(value) != 0) {
            paint.setColor(backgroundFormat.getTextColor(value));
        }
        // Zoom scales whatever size the style set, e.g. 30 at zoom 1.5 becomes 45.
        paint.setTextSize(paint.getTextSize() * config.getZoom());
    }

    protected String[] getSplitString(String source){
        String[] strings = null;
        if(valueMap.get(source)!=null)
            strings = valueMap.get(source).get();
        if(strings==null){
            // E.g. "a\nb" becomes {"a","b"}; source must be non-null, or split throws.
            strings = source.split("\n");
            valueMap.put(source, new SoftReference<String[]>(strings));
        }
        return strings;
    }
}

/*
 * Wraps a column's formatted text over as many lines as the cell width needs and sizes the row to
 * fit. measureHeight lays the text out with StaticLayout at the zoomed text size to count lines.
 * draw then lays it out again at the real cell width and centres the block vertically. The single
 * textPaint is shared by both steps and restyled before each.
 */
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.DrawUtils;

public class MultiLineDrawFormat<T> extends TextDrawFormat<T> {

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;

    /**
     * Pixel width plus horizontal padding on both sides; the Context constructor converts dp to px
     * instead and adds no padding.
     */
    public MultiLineDrawFormat(int width) {
        this.width = width + JndTableConstant.TABLE_HOR_PADDING*2;
    }

    public MultiLineDrawFormat(Context context,int width) {
        this.width = DensityUtils.dp2px(context, width);
    }

    @Override
    public int measureWidth(Column<T> column, int position,TableConfig config) {
        return width;
    }

    @Override
    public int measureHeight(Column<T> column, int position,TableConfig config) {
        /**
         * 重新测量宽度以便获取尚未用\n分隔的行数
         */
        config.getContentStyle().fillPaint(textPaint);
        textPaint.setTextSize(textPaint.getTextSize() * config.getZoom());
        float widthScale = column.getWidthScale();
        int padding = (int) (config.getHorizontalPadding()*config.getZoom());
        // Example: width 200, widthScale 1 and zoomed padding 10 give a 180-px wrap width. The row
        // height is the line count at that width times the single-line height, at least the column
        // minimum, plus vertical padding top and bottom.
        int calculateWidth = (int) ((width)*widthScale)-padding*2;
        StaticLayout layout = new StaticLayout(column.format(position),textPaint, calculateWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int number = layout.getLineCount();
        /**
         * 缩放后的高度
         */
        return Math.max(DrawUtils.getMultiTextHeight(config.getPaint(),config.getContentStyle()) * number, column.getMinHeight())
                + JndTableConstant.TABLE_VER_PADDING*2;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo,TableConfig config) {

        // cellInfo and its column are dereferenced, so this format needs a non-null CellInfo.
        setTextPaint(config,cellInfo,textPaint);
        if(cellInfo.column.getTextAlign()!=null) {
            textPaint.setTextAlign(cellInfo.column.getTextAlign());
        }
        int padding = (int) (config.getHorizontalPadding()*config.getZoom());
        int calculateWidth = rect.width()-padding*2;
        StaticLayout layout = new StaticLayout(cellInfo.column.format(cellInfo.row), textPaint, calculateWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // save and restore keep the translation to this cell's text origin from affecting later
        // drawing on the canvas.
        c.save();
        float x = DrawUtils.getTextCenterX(rect.left+padding,rect.right-padding,textPaint);
        float y = rect.top+(rect.height()-layout.getHeight())/2.0F;
        c.translate(x, y);
        layout.draw(c);
        c.restore();
    }
}

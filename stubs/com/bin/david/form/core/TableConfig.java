// Stand-in for SmartTable's TableConfig (not served): styles, paddings and switches a table is drawn with.
package com.bin.david.form.core;

import android.graphics.Paint;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * zoom has no setter in this stub, so getZoom always returns 1, while the library's table
     * changes it as the user zooms.
     */
    private float zoom = 1;
    private FontStyle contentStyle = new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, JndTableConstant.CONTENT_TEXT_COLOR);
    private FontStyle columnTitleStyle = new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, JndTableConstant.COLUMN_TITLE_COLOR);
    private FontStyle tableTitleStyle = new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, JndTableConstant.TABLE_TITLE_COLOR);
    private LineStyle contentGridStyle = new LineStyle();
    private LineStyle columnTitleGridStyle = new LineStyle();
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private ICellBackgroundFormat<Integer> ySequenceCellBgFormat;
    private int minTableWidth;
    private int horizontalPadding = JndTableConstant.TABLE_HOR_PADDING;
    private int verticalPadding = JndTableConstant.TABLE_VER_PADDING;
    private int columnTitleHorizontalPadding = JndTableConstant.TABLE_HOR_PADDING;
    private int columnTitleVerticalPadding = JndTableConstant.TABLE_VER_PADDING;
    private boolean fixedXSequence;
    private boolean fixedTitle = true;
    private boolean showTableTitle = true;
    /**
     * showXSequence and showYSequence start false in this stub, whereas the library shows both
     * sequences by default.
     */
    private boolean showXSequence;
    private boolean showYSequence;
    private boolean buttonEnabled = true;
    private int disableBtnColor;

    /** the paint shared by all formats; each user fills it before drawing */
    public Paint getPaint() {
        return paint;
    }

    public float getZoom() {
        return zoom;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getTableTitleStyle() {
        return tableTitleStyle;
    }

    public TableConfig setTableTitleStyle(FontStyle tableTitleStyle) {
        this.tableTitleStyle = tableTitleStyle;
        return this;
    }

    public LineStyle getContentGridStyle() {
        return contentGridStyle;
    }

    public TableConfig setContentGridStyle(LineStyle contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public LineStyle getColumnTitleGridStyle() {
        return columnTitleGridStyle;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle columnTitleGridStyle) {
        this.columnTitleGridStyle = columnTitleGridStyle;
        return this;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public ICellBackgroundFormat<Integer> getYSequenceCellBgFormat() {
        return ySequenceCellBgFormat;
    }

    public TableConfig setYSequenceCellBgFormat(ICellBackgroundFormat<Integer> format) {
        this.ySequenceCellBgFormat = format;
        return this;
    }

    public int getMinTableWidth() {
        return minTableWidth;
    }

    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        this.columnTitleVerticalPadding = padding;
        return this;
    }

    public boolean isFixedXSequence() {
        return fixedXSequence;
    }

    public TableConfig setFixedXSequence(boolean fixedXSequence) {
        this.fixedXSequence = fixedXSequence;
        return this;
    }

    public boolean isFixedTitle() {
        return fixedTitle;
    }

    public TableConfig setFixedTitle(boolean fixedTitle) {
        this.fixedTitle = fixedTitle;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public TableConfig setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
        return this;
    }

    public int getDisableBtnColor() {
        return disableBtnColor;
    }

    public TableConfig setDisableBtnColor(int disableBtnColor) {
        this.disableBtnColor = disableBtnColor;
        return this;
    }
}

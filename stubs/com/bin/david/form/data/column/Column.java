// Stand-in for SmartTable's Column (com.github.huangyanbin:SmartTable, not served): one table column; its cell values
// are read from each row object by field name (nested "a.b" allowed), or it groups child columns under one title.
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Column<T> extends ColumnNode {

    /** the click listener nested in Column; it gets the cell value typed as the column's */
    public abstract static class OnColumnItemClickListener<T> {
        public abstract void onClick(Column<T> column, String value, T t, int position);
    }

    private String columnName;
    private String fieldName;
    private IDrawFormat<T> drawFormat;
    private com.bin.david.form.listener.OnColumnItemClickListener<T> onColumnItemClickListener;
    private List<T> datas = new ArrayList<>();
    private int width;
    private int computeWidth;
    private int minWidth;
    private int minHeight = JndTableConstant.HEIGHT;
    private float widthScale = 1;
    private boolean autoMerge;
    private Paint.Align textAlign;

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null);
    }

    @SuppressWarnings("unchecked")
    public Column(String columnName, String fieldName, IDrawFormat<?> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = (IDrawFormat<T>) drawFormat;
    }

    public Column(String columnName, Column... children) {
        this(columnName, (String) null);
        this.children = new ArrayList<>(Arrays.asList(children));
    }

    public Column(String columnName, List<Column> children) {
        this(columnName, (String) null);
        this.children = new ArrayList<>(children);
    }

    public String getColumnName() {
        return columnName;
    }

    public IDrawFormat<T> getDrawFormat() {
        if (drawFormat == null) {
            drawFormat = new TextDrawFormat<>();
        }
        return drawFormat;
    }

    @SuppressWarnings("unchecked")
    public void setDrawFormat(IDrawFormat<?> drawFormat) {
        this.drawFormat = (IDrawFormat<T>) drawFormat;
    }

    public com.bin.david.form.listener.OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    public void setOnColumnItemClickListener(com.bin.david.form.listener.OnColumnItemClickListener listener) {
        this.onColumnItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setOnColumnItemClickListener(final OnColumnItemClickListener<T> listener) {
        this.onColumnItemClickListener = listener == null ? null
                : (column, value, t, position) -> listener.onClick(column, value, (T) t, position);
    }

    /** the drawn width once the table is laid out, else the width set */
    public int getWidth() {
        return computeWidth > 0 ? computeWidth : width;
    }

    /** sets the column width (px); the table still widens it to fit the title and values */
    public void setWidth(int width) {
        this.width = width;
    }

    /** the width set with setWidth, 0 if none */
    public int getFixedWidth() {
        return width;
    }

    public void setComputeWidth(int computeWidth) {
        this.computeWidth = computeWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** the cell text of a row; "" for a null value or a row out of range */
    public String format(int position) {
        if (position < 0 || position >= datas.size()) {
            return "";
        }
        T t = datas.get(position);
        return t == null ? "" : String.valueOf(t);
    }

    /** reads this column's value from every row object */
    @SuppressWarnings("unchecked")
    public void fillData(List<?> rows) {
        datas = new ArrayList<>();
        if (rows == null) {
            return;
        }
        for (Object row : rows) {
            datas.add((T) readValue(row, fieldName));
        }
    }

    static Object readValue(Object row, String fieldName) {
        if (row == null || fieldName == null || fieldName.isEmpty()) {
            return null;
        }
        Object value = row;
        for (String name : fieldName.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = readOne(value, name);
        }
        return value;
    }

    private static Object readOne(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        String suffix = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + suffix, "is" + suffix}) {
            try {
                Method method = object.getClass().getMethod(getter);
                return method.invoke(object);
            } catch (Exception ignored) {
                // no such getter
            }
        }
        return null;
    }
}

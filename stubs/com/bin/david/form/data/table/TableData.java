// Stand-in for SmartTable's TableData (not served): a table's name, row objects and columns.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    private String tableName;
    private List<T> t;
    private List<Column> columns;
    private TitleImageDrawFormat titleDrawFormat;

    public TableData(String tableName, List<T> t, Column... columns) {
        this(tableName, t, new ArrayList<>(Arrays.asList(columns)));
    }

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = columns;
    }

    public List<T> getT() {
        return t;
    }

    public void setT(List<T> t) {
        this.t = t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /** number of rows */
    public int getLineSize() {
        return t == null ? 0 : t.size();
    }

    public TitleImageDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(TitleImageDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }

    /** leaf columns (those that hold cells), left to right */
    public List<Column> getChildColumns() {
        List<Column> leaves = new ArrayList<>();
        if (columns != null) {
            addLeaves(columns, leaves);
        }
        return leaves;
    }

    private static void addLeaves(List<Column> columns, List<Column> leaves) {
        for (Column column : columns) {
            if (column.isParent()) {
                addLeaves(column.getChildren(), leaves);
            } else {
                leaves.add(column);
            }
        }
    }
}

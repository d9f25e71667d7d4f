// Stand-in for SmartTable's CellInfo (com.github.huangyanbin:SmartTable, not served): one cell's data handed to formats.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    /** the cell's value object */
    public T data;
    /** row index */
    public int row;
    public Column<T> column;
    /** the cell's text */
    public String value;

    public void set(Column<T> column, T data, String value, int row) {
        this.column = column;
        this.data = data;
        this.value = value;
        this.row = row;
    }
}

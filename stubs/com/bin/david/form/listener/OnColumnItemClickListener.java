// Stand-in for SmartTable's OnColumnItemClickListener (not served): a click on a content cell of a column.
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

public interface OnColumnItemClickListener<T> {
    void onClick(Column<T> column, String value, Object t, int position);
}

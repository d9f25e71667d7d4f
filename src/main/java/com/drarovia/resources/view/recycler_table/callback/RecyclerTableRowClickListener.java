/*
 * Single-method callback receiving a row's data object and its position.
 */
package com.drarovia.resources.view.recycler_table.callback;

public interface RecyclerTableRowClickListener<T> {

    void onRowClick(T data, int position);
}

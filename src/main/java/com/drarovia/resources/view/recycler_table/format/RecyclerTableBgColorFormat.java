/*
 * Abstract hook mapping a row object and its position to a packed color int.
 */
package com.drarovia.resources.view.recycler_table.format;

import androidx.annotation.ColorInt;

public abstract class RecyclerTableBgColorFormat<T> implements RecyclerTableColumnFormat{
    public abstract @ColorInt
    int getColor(T content, int position);
}

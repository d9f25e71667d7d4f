/*
 * Abstract hook mapping a row object and its position to a drawable resource id, not a color.
 */
package com.drarovia.resources.view.recycler_table.format;

import androidx.annotation.DrawableRes;

public abstract class RecyclerTableButtonDrawableFormat<T> implements RecyclerTableColumnFormat{
    public abstract @DrawableRes
    int getDrawable(T content, int position);
}

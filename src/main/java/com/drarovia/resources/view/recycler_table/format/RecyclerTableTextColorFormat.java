package com.drarovia.resources.view.recycler_table.format;

import androidx.annotation.ColorInt;

/**
 * 文本颜色的格式化类
 */
public abstract class RecyclerTableTextColorFormat<T> implements RecyclerTableColumnFormat {

    /**
     * @param content 实体类
     * @param position 位置
     */
    public abstract @ColorInt
    int getColor(T content, int position);
}

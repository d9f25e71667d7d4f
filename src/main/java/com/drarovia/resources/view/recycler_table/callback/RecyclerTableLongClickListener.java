package com.drarovia.resources.view.recycler_table.callback;

/**
 * Has a single abstract method, so a lambda can be passed here.
 */
public interface RecyclerTableLongClickListener<T> {
    /**
     * 长按事件
     * @param content 内容
     * @param position 位置
     */
    void onLongClick(T content, int position);
}

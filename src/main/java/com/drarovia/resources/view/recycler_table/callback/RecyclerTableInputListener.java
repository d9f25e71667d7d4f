package com.drarovia.resources.view.recycler_table.callback;

import android.widget.LinearLayout;

/**
 * 输入框输入监听器
 */
public abstract class RecyclerTableInputListener<T> {
    /**
     * 输入框输入监听器
     * @param content 实体对象
     * @param text 输入框数据
     * @param position 位置
     * @param rootView 根布局
     */
    public abstract void onInput(T content, String text, int position, LinearLayout rootView);

    /**
     * 是否启用，默认是true;
     * @return 是否启用
     */
    public boolean enable(){
        // Has a concrete default, so anonymous subclasses need only implement onInput.
        return true;
    }

}

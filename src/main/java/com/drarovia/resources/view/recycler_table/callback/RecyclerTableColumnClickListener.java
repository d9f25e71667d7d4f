package com.drarovia.resources.view.recycler_table.callback;

/**
 * 列的点击事件
 */
public abstract class RecyclerTableColumnClickListener<T> {
    /**
     * 点击事件
     * @param content 内容
     * @param position 位置
     */
    public abstract void onClick(T content,int position);

    /**
     * 是否启用，默认是true;
     * @return 是否启用
     */
    public boolean enable(){
        // Not abstract, so subclasses only have to implement onClick.
        return true;
    }

}

/*
 * Tells DiffUtil whether two RecyclerTableBean rows are the same item and whether their content is
 * unchanged, using only the two keys each bean supplies.
 */
package com.drarovia.resources.view.recycler_table.callback;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.drarovia.resources.view.recycler_table.bean.RecyclerTableBean;

/**
 * Compares rows only by their string keys; item keys ignore case, so "A1" and "a1" match.
 */
public  class DiffTableCallback<T extends RecyclerTableBean> extends DiffUtil.ItemCallback<T> {

    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        String oldItemBasis = oldItem.getSameItemBasis();
        String newItemBasis = newItem.getSameItemBasis();
        // A null or empty key on either side means no match, so such rows count as different items
        // even when both keys are empty.
        if(!TextUtils.isEmpty(oldItemBasis)&&!TextUtils.isEmpty(newItemBasis)){
            return oldItemBasis.equalsIgnoreCase(newItemBasis);
        }else {
            return false;
        }
    }



    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        String oldContentBasis = oldItem.getSameContentBasis();
        String newContentBasis = newItem.getSameContentBasis();
        // Content keys compare case-sensitively, so "x" against "X" counts as changed; an empty
        // key on either side also reports a change.
        if(!TextUtils.isEmpty(oldContentBasis)&&!TextUtils.isEmpty(newContentBasis)){
            return oldContentBasis.equals(newContentBasis);
        }else {
            return false;
        }
    }

    @Override
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }
}

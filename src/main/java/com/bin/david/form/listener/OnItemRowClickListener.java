package com.bin.david.form.listener;

/**
 * 行点击监听(MySmartTable.setIsRowClick(true) 时生效)
 */
public interface OnItemRowClickListener {
    void onItemClick(int position);
}

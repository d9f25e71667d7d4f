package com.bin.david.form.listener;

/**
 * 表格测量后回调宽度及内容高度
 */
public interface OnMeasureListener {
    void onMeasure(int width, int height);
}

package com.bin.david.form.listener;

/**
 * 长按单元格内容已复制到剪切板
 */
public interface OnClipDataListener {
    void onClipData();
}

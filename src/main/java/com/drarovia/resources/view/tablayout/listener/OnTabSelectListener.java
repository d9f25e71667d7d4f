/*
 * Declares two callbacks keyed by tab position, one for selecting and one for reselecting.
 */
package com.drarovia.resources.view.tablayout.listener;

/**
 * 分段选择的回调
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

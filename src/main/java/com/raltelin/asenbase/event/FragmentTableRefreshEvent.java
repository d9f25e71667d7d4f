/*
 * Refresh event with a showToast flag that stays true unless the one-argument constructor sets it.
 */
package com.raltelin.asenbase.event;

/**
 * 表格刷新事件
 */
public class FragmentTableRefreshEvent {
    public boolean showToast = true;

    public FragmentTableRefreshEvent() {
    }

    public FragmentTableRefreshEvent(boolean showToast) {
        this.showToast = showToast;
    }

}

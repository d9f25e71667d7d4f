/*
 * Event carrying one boolean loading flag, set by the constructor and changeable through its
 * setter.
 */
package com.raltelin.asenbase.event;

public class ShowLoadingEvent {

    private boolean showLoading;

    public ShowLoadingEvent(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}

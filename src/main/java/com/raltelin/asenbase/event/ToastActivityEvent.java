/*
 * Event that carries a message and whether it should be shown or hidden, both fixed when it is
 * constructed.
 */
package com.raltelin.asenbase.event;

/**
 * 由 Activity 窗口显示/隐藏的提示
 */
public class ToastActivityEvent {
    private String message;
    private boolean show;

    public ToastActivityEvent(String message, boolean show) {
        this.message = message;
        this.show = show;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShow() {
        return show;
    }
}

/*
 * Event that carries one message string, fixed when it is constructed.
 */
package com.raltelin.asenbase.event;

/**
 * 提示消息事件
 */
public class ToastEvent {
    private String message;

    public ToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Data-free event type; only its class distinguishes it.
 */
package com.raltelin.asenbase.event;

/**
 * 隐藏软键盘
 */

public class HideKeyboardEvent {
    public HideKeyboardEvent() {
    }
}

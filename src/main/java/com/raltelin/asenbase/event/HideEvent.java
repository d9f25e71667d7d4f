/*
 * Event class without fields or constructor arguments.
 */
package com.raltelin.asenbase.event;

/**
 * 隐藏
 */

public class HideEvent {
    public HideEvent() {
    }
}

/*
 * Event type holding no data, built with no arguments.
 */
package com.raltelin.asenbase.event;

/**
 * 是否允许开启右边菜单
 */

public class OpenRightEvent {

    public OpenRightEvent() {

    }
}

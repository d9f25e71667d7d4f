/*
 * Event with a single public isPage flag, set at construction.
 */
package com.raltelin.asenbase.event;

/**
 * 打开扫码页面
 */

public class ScanCodeEvent {
    public boolean isPage;

    public ScanCodeEvent(boolean isPage) {
        this.isPage = isPage;
    }
}

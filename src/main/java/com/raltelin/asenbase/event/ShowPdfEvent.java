/*
 * Event holding one public path string given to the constructor.
 */
package com.raltelin.asenbase.event;

/**
 * 展示pdf
 */

public class ShowPdfEvent {


    public String path;

    public ShowPdfEvent(String path) {
        this.path = path;
    }
}

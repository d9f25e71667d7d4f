/*
 * Event holding one public int mode given at construction.
 */
package com.raltelin.asenbase.event;

public class SkinChange {
    public int mode;

    public SkinChange(int mode) {
        this.mode = mode;
    }
}

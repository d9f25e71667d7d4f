/*
 * Event holding one int value, set at construction and changeable through its setter.
 */
package com.raltelin.asenbase.event;

public class CanInconformityEvent {
    private int canInconformity;

    public CanInconformityEvent(int canInconformity){
        this.canInconformity = canInconformity;
    }

    public int getCanInconformity() {
        return canInconformity;
    }

    public void setCanInconformity(int canInconformity) {
        this.canInconformity = canInconformity;
    }
}

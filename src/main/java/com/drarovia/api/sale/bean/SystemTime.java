/*
 * Holds one time value as a String; its format is decided by whoever sets it.
 */
package com.drarovia.api.sale.bean;

public class SystemTime {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

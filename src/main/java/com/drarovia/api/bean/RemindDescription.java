/*
 * Bean with one field, a reminder description string, exposed through a plain getter and setter.
 */
package com.drarovia.api.bean;

public class RemindDescription {
    private String remindDescription;

    public String getRemindDescription() {
        return remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }
}

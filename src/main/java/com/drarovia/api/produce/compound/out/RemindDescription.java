/*
 * Carries a single reminder text string with plain accessors and no logic.
 */
package com.drarovia.api.produce.compound.out;

public class RemindDescription {

    private String remindDescription;//提醒内容

    public String getRemindDescription() {
        return remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }
}

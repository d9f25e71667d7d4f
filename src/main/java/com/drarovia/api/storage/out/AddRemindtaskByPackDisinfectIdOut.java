/*
 * Serializable result holding a single reminder description string, set and read through plain
 * accessors and null until set.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

/**
 * Title: AddRemindtaskByPackDisinfectIdOut<br/>
 * Description: AddRemindtaskByPackDisinfectIdOut<br/>
 * 
 */
public class AddRemindtaskByPackDisinfectIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private String remindDescription;// 提醒描述

    public String getRemindDescription() {
        return this.remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }

    /**
     * Static accessor for the fixed serialization version; it reads no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

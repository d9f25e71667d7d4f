/*
 * Wraps a list of pack grant entries as one serializable request body. The list is stored and
 * handed back as the same reference, so callers share it, and it stays null until set.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddPackGrantJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AddPackGrantEntityJoin> addPackGrantJoins;

    public List<AddPackGrantEntityJoin> getAddPackGrantJoins() {
        return addPackGrantJoins;
    }

    public void setAddPackGrantJoins(List<AddPackGrantEntityJoin> addPackGrantJoins) {
        this.addPackGrantJoins = addPackGrantJoins;
    }

    /**
     * Returns the fixed serial version constant of 1 without needing an instance.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

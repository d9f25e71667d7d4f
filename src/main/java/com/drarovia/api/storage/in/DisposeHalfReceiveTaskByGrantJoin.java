/*
 * Wraps the list of detail rows for a half-product receive task so they can be sent as one
 * serializable body.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class DisposeHalfReceiveTaskByGrantJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 实收单下的详细
     */
    private List<DisposeHalfReceiveTaskByGrantDetailsJoin> disposeHalfReceiveTaskByGrantDetailsJoins;

    /**
     * Returns the held list by reference. It is null until set, and elements may be added or
     * removed through it.
     */
    public List<DisposeHalfReceiveTaskByGrantDetailsJoin> getDisposeHalfReceiveTaskByGrantDetailsJoins() {
        return disposeHalfReceiveTaskByGrantDetailsJoins;
    }

    public void setDisposeHalfReceiveTaskByGrantDetailsJoins(List<DisposeHalfReceiveTaskByGrantDetailsJoin> disposeHalfReceiveTaskByGrantDetailsJoins) {
        this.disposeHalfReceiveTaskByGrantDetailsJoins = disposeHalfReceiveTaskByGrantDetailsJoins;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

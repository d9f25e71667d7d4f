/*
 * Bundles several receive detail updates into one serializable body.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class UpHalfReceiveDetailsByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Held by reference. It is null until set, and an empty list carries no updates.
     */
    private List<UpHalfReceiveDetailByIdJoin> upHalfReceiveDetailByIdJoins;

    public List<UpHalfReceiveDetailByIdJoin> getUpHalfReceiveDetailByIdJoins() {
        return upHalfReceiveDetailByIdJoins;
    }

    public void setUpHalfReceiveDetailByIdJoins(List<UpHalfReceiveDetailByIdJoin> upHalfReceiveDetailByIdJoins) {
        this.upHalfReceiveDetailByIdJoins = upHalfReceiveDetailByIdJoins;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

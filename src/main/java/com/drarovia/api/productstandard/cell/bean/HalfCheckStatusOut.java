/*
 * Wraps a list of HalfCheckStatus rows, null until set; the getter hands back the very list the
 * setter stored, so changes made to that list show through.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.util.List;

public class HalfCheckStatusOut {
    private List<HalfCheckStatus> halfCheckStatuses;

    public List<HalfCheckStatus> getHalfCheckStatuses() {
        return halfCheckStatuses;
    }

    public void setHalfCheckStatuses(List<HalfCheckStatus> halfCheckStatuses) {
        this.halfCheckStatuses = halfCheckStatuses;
    }
}

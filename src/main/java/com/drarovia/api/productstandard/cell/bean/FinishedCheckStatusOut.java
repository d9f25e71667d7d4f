/*
 * Holds one list of FinishedCheckStatus objects in a single wrapper; the list is null until set
 * and the getter returns the same reference.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.util.List;

public class FinishedCheckStatusOut {
    private List<FinishedCheckStatus> finishedCheckStatuses;

    public List<FinishedCheckStatus> getFinishedCheckStatuses() {
        return finishedCheckStatuses;
    }

    public void setFinishedCheckStatuses(List<FinishedCheckStatus> finishedCheckStatuses) {
        this.finishedCheckStatuses = finishedCheckStatuses;
    }
}

/*
 * Input for adding a list of detail rows to one finished-goods delivery, identified once by
 * finishedDeliverId.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddFinishedDeliverDetailListJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long finishedDeliverId;

    /**
     * Held by reference. It is null unless set, and an empty list carries no rows.
     */
    private List<AddFinishedDeliverDetailJoin> addFinishedDeliverDetailJoins;

    public Long getFinishedDeliverId() {
        return finishedDeliverId;
    }

    public void setFinishedDeliverId(Long finishedDeliverId) {
        this.finishedDeliverId = finishedDeliverId;
    }

    public List<AddFinishedDeliverDetailJoin> getAddFinishedDeliverDetailJoins() {
        return addFinishedDeliverDetailJoins;
    }

    public void setAddFinishedDeliverDetailJoins(List<AddFinishedDeliverDetailJoin> addFinishedDeliverDetailJoins) {
        this.addFinishedDeliverDetailJoins = addFinishedDeliverDetailJoins;
    }
}

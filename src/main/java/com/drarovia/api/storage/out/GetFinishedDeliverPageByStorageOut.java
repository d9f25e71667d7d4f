/*
 * Holds one page of FinishedDeliver records plus a total count; the list and total are set
 * independently, so total is never computed from the list, and each field stays null until
 * assigned.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.storage.bean.FinishedDeliver;
import java.io.Serializable;
import java.util.List;

public class GetFinishedDeliverPageByStorageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FinishedDeliver> finishedDelivers;
    private Integer total;

    public List<FinishedDeliver> getFinishedDelivers() {
        return finishedDelivers;
    }

    public void setFinishedDelivers(List<FinishedDeliver> finishedDelivers) {
        this.finishedDelivers = finishedDelivers;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

/*
 * Wraps one page of pack receive rows with a total count for paged listing. The list and the total
 * are set separately, so their consistency depends on the caller.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackReceivePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackReceive> packReceives;
    /**
     * Boxed Integer that stays null until set.
     */
    private Integer total;

    public List<PackReceive> getPackReceives() {
        return packReceives;
    }

    public void setPackReceives(List<PackReceive> packReceives) {
        this.packReceives = packReceives;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

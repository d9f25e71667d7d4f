/*
 * Holds one page of HalfReceive rows and a total count, set independently, so total is not derived
 * from the list and either field may be null.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfReceivePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<HalfReceive> halfReceives;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<HalfReceive> getHalfReceives() {
        return halfReceives;
    }

    public void setHalfReceives(List<HalfReceive> halfReceives) {
        this.halfReceives = halfReceives;
    }
}

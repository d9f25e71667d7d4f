/*
 * Page result that pairs a list of HalfReserved records with an int total, each set directly by
 * the caller.
 */
package com.drarovia.api.productstandard.half.out;

import com.drarovia.api.productstandard.standard.HalfReserved;

import java.util.List;

public class GetHalfReservedPageOut {
    private List<HalfReserved> halfReserveds;
    /**
     * Set independently of the list, so nothing here ties it to halfReserveds.size().
     */
    private int total;//总数量

    public List<HalfReserved> getHalfReserveds() {
        return halfReserveds;
    }

    public void setHalfReserveds(List<HalfReserved> halfReserveds) {
        this.halfReserveds = halfReserveds;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Response bean for a page of FinishedReserved records, where total is a separate count set by its
 * own setter and so need not match the length of finishedReserveds.
 */
package com.drarovia.api.productstandard.finished.out;

import com.drarovia.api.productstandard.standard.FinishedReserved;

import java.util.List;

/**
 * 成品留样输出实体
 */
public class GetReservedPageOut {

    private int total;

    private List<FinishedReserved> finishedReserveds;

    public List<FinishedReserved> getFinishedReserveds() {
        return finishedReserveds;
    }

    public void setFinishedReserveds(List<FinishedReserved> finishedReserveds) {
        this.finishedReserveds = finishedReserveds;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

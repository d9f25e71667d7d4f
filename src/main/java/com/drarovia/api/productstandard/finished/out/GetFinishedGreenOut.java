/*
 * Response bean for a page of FinishedGreen records, where total is set on its own and is not
 * derived from the size of finishedGreens.
 */
package com.drarovia.api.productstandard.finished.out;

import com.drarovia.api.productstandard.standard.FinishedGreen;

import java.util.List;

/**
 * 成品Green输出实体
 */
public class GetFinishedGreenOut {

    private int total;
    private List<FinishedGreen> finishedGreens;

    public List<FinishedGreen> getFinishedGreens() {
        return finishedGreens;
    }

    public void setFinishedGreens(List<FinishedGreen> finishedGreens) {
        this.finishedGreens = finishedGreens;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Response bean for a page of finished checks: finishedChecks holds the records and total is a
 * separate count filled by its own setter, so nothing ties it to the list size.
 */
package com.drarovia.api.productstandard.finished.out;

import com.drarovia.api.productstandard.standard.FinishedCheck;

import java.util.List;

/**
 * 成品检测输出实体
 */
public class GetCheckPageOut {

    private int total;
    private List<FinishedCheck> finishedChecks;

    public List<FinishedCheck> getFinishedChecks() {
        return finishedChecks;
    }

    public void setFinishedChecks(List<FinishedCheck> finishedChecks) {
        this.finishedChecks = finishedChecks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

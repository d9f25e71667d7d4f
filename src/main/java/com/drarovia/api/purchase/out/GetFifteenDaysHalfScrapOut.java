/*
 * Serializable wrapper for a batch of GetFifteenDaysHalfScrapEntityOut rows. Each row fills its
 * display fields through its own init(), and this wrapper never calls it.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class GetFifteenDaysHalfScrapOut implements Serializable{

    private List<GetFifteenDaysHalfScrapEntityOut> outs;

    public List<GetFifteenDaysHalfScrapEntityOut> getOuts() {
        return outs;
    }

    public void setOuts(List<GetFifteenDaysHalfScrapEntityOut> outs) {
        this.outs = outs;
    }
}

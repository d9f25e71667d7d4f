/*
 * Pairs a list of HalfGreen records with an int total, both plain fields that the caller sets.
 */
package com.drarovia.api.productstandard.half.out;

import com.drarovia.api.productstandard.standard.HalfGreen;

import java.util.List;

public class GetHalfGreenOut {
    private List<HalfGreen> halfGreens;//标准半成品集合
    /**
     * Filled by the caller independently of the list, so nothing here ties it to
     * halfGreens.size().
     */
    private int total;//总页数
    public List<HalfGreen> getHalfGreens() {
        return halfGreens;
    }

    public void setHalfGreens(List<HalfGreen> halfGreens) {
        this.halfGreens = halfGreens;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

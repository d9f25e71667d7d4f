/*
 * Serializable result wrapping a list of HalfReturn entries, stored and returned by reference with
 * no copying or null handling, so it reads as null until set.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllHalfReturnByProductProductionIdOut<br/>
 * Description: GetAllHalfReturnByProductProductionIdOut<br/>
 * 
 */
public class GetAllHalfReturnByProductProductionIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HalfReturn> halfReturns;// 退料明细表

    public List<HalfReturn> getHalfReturns() {
        return this.halfReturns;
    }

    public void setHalfReturns(List<HalfReturn> halfReturns) {
        this.halfReturns = halfReturns;
    }

    /**
     * Returns the fixed serialization version constant.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

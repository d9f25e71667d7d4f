/*
 * Serializable result wrapping a list of HalfReceiveDetail entries. The list is stored and
 * returned by reference, with no copying or null handling, so it reads as null until a caller sets
 * it.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllHalfReceiveDetailByProductProductionIdOut<br/>
 * Description: GetAllHalfReceiveDetailByProductProductionIdOut<br/>
 * 
 */
public class GetAllHalfReceiveDetailByProductProductionIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HalfReceiveDetail> halfReceiveDetails;// 半成品操作工领用明细

    public List<HalfReceiveDetail> getHalfReceiveDetails() {
        return this.halfReceiveDetails;
    }

    public void setHalfReceiveDetails(List<HalfReceiveDetail> halfReceiveDetails) {
        this.halfReceiveDetails = halfReceiveDetails;
    }

    /**
     * Static accessor for the fixed serialization version constant.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Result wrapping the list of packaging-material requisition detail rows; each row is a
 * GetPackReceiveDetailEntityOut, and the list stays null until setPackReceiveDetails is called.
 */
package com.drarovia.api.produce.pack.out;

import java.util.List;

/**
 * Description: 获取包材领用单Details
 */
public class GetOutPackReceiveDetailByOrderIdAndQuantityOut {

    /**
     * 包材领用单明细集合
     */
    private List<GetPackReceiveDetailEntityOut> packReceiveDetails;

    public List<GetPackReceiveDetailEntityOut> getPackReceiveDetails() {
        return packReceiveDetails;
    }

    public void setPackReceiveDetails(List<GetPackReceiveDetailEntityOut> packReceiveDetails) {
        this.packReceiveDetails = packReceiveDetails;
    }
}

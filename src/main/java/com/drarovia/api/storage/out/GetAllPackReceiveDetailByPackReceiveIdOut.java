/*
 * Holder for the list of receive-detail rows; unlike the sibling wrappers it does not implement
 * Serializable.
 */
package com.drarovia.api.storage.out;

import java.util.List;

public class GetAllPackReceiveDetailByPackReceiveIdOut {

    /**
     * Null until setPackReceiveDetails is called.
     */
    private List<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut> packReceiveDetails;

    public List<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut> getPackReceiveDetails() {
        return packReceiveDetails;
    }

    public void setPackReceiveDetails(List<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut> packReceiveDetails) {
        this.packReceiveDetails = packReceiveDetails;
    }
}

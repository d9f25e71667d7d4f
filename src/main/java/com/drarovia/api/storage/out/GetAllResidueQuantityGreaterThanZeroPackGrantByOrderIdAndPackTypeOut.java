/*
 * Serializable wrapper for a list of PackGrant records; the list is stored and returned as given,
 * with no filtering done here.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * 根据订单ID及包材类型查询残余数量大于0的包材发放单
 */
public class GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *包材发放单
     */
    private List<PackGrant> packGrants;

    public List<PackGrant> getPackGrants() {
        return packGrants;
    }

    /**
     * Null is accepted and later returned by getPackGrants.
     */
    public void setPackGrants(List<PackGrant> packGrants) {
        this.packGrants = packGrants;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Serializable wrapper for a list of GetAllPackagingBoxDetailByPackagingInfoIdOut rows.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackagingBoxByPackagingInfoIdOut implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 包装信息下的包装箱
     */
    private List<GetAllPackagingBoxDetailByPackagingInfoIdOut> getAllPackagingBoxDetailByPackagingInfoIdOuts;

    /**
     * The field name itself starts with "get", which is why the accessors read getGet... and
     * setGet.... Bean-style mappers therefore see the property as
     * getAllPackagingBoxDetailByPackagingInfoIdOuts.
     */
    public List<GetAllPackagingBoxDetailByPackagingInfoIdOut> getGetAllPackagingBoxDetailByPackagingInfoIdOuts() {
        return getAllPackagingBoxDetailByPackagingInfoIdOuts;
    }

    public void setGetAllPackagingBoxDetailByPackagingInfoIdOuts(List<GetAllPackagingBoxDetailByPackagingInfoIdOut> getAllPackagingBoxDetailByPackagingInfoIdOuts) {
        this.getAllPackagingBoxDetailByPackagingInfoIdOuts = getAllPackagingBoxDetailByPackagingInfoIdOuts;
    }
}

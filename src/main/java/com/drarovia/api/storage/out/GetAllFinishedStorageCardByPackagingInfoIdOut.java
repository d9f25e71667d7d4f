/*
 * Serializable wrapper around a list of per-box finished storage card details. The list reference
 * is stored and handed back as given, so a caller that mutates the returned list changes this
 * object's contents.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllFinishedStorageCardByPackagingInfoIdOut<br/>
 * Description: GetAllFinishedStorageCardByPackagingInfoIdOut<br/>
 * 
 */
public class GetAllFinishedStorageCardByPackagingInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each element's statusStr is filled only once that element's own init() has run; this wrapper
     * does not call it.
     */
    private List<GetAllFinishedStorageCardDetailByPackagingInfoIdOut> getAllFinishedStorageCardDetailByPackagingInfoIdOuts;

    public List<GetAllFinishedStorageCardDetailByPackagingInfoIdOut> getGetAllFinishedStorageCardDetailByPackagingInfoIdOuts() {
        return this.getAllFinishedStorageCardDetailByPackagingInfoIdOuts;
    }

    public void setGetAllFinishedStorageCardDetailByPackagingInfoIdOuts(List<GetAllFinishedStorageCardDetailByPackagingInfoIdOut> getAllFinishedStorageCardDetailByPackagingInfoIdOuts) {
        this.getAllFinishedStorageCardDetailByPackagingInfoIdOuts = getAllFinishedStorageCardDetailByPackagingInfoIdOuts;
    }

}

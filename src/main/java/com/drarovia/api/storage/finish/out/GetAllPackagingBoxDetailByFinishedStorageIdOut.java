/*
 * Output entry for one packaging box of a finished-goods storage record. It holds the box id,
 * quantity, sort position, a status code, a quality status code, and the batches the box holds as
 * GetAllPackagingBoxBatchByFinishedStorageIdOut entries. It has no init(), so both status codes
 * stay numeric and are not turned into display text here.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackagingBoxDetailByFinishedStorageIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer quantity;
    private Integer status;
    private Integer qualityStatus;
    private Long id;
    /**
     * The accessors are named getGetAll... and setGetAll... because the field name itself starts
     * with get. The property derived from them is therefore
     * getAllPackagingBoxBatchByFinishedStorageIdOuts.
     */
    private List<GetAllPackagingBoxBatchByFinishedStorageIdOut> getAllPackagingBoxBatchByFinishedStorageIdOuts;
    private Integer sort;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getQualityStatus() {
        return qualityStatus;
    }

    public void setQualityStatus(Integer qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<GetAllPackagingBoxBatchByFinishedStorageIdOut> getGetAllPackagingBoxBatchByFinishedStorageIdOuts() {
        return getAllPackagingBoxBatchByFinishedStorageIdOuts;
    }

    public void setGetAllPackagingBoxBatchByFinishedStorageIdOuts(List<GetAllPackagingBoxBatchByFinishedStorageIdOut> getAllPackagingBoxBatchByFinishedStorageIdOuts) {
        this.getAllPackagingBoxBatchByFinishedStorageIdOuts = getAllPackagingBoxBatchByFinishedStorageIdOuts;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}

/*
 * Describes one entry with its id, quantity, sort value and two integer status codes, and nests a
 * list of GetAllPackagingBoxBatchByPackagingInfoIdOut batch lines, so one serialized object
 * carries an entry together with its batch rows.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackagingBoxDetailByPackagingInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * qualityStatus and status are two separate integer codes; this class stores both as given and
     * neither translates nor relates them.
     */
    private Integer qualityStatus;
    private Integer status;
    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show up here; the field is null until it is set.
     */
    private List<GetAllPackagingBoxBatchByPackagingInfoIdOut> getAllPackagingBoxBatchByPackagingInfoIdOuts;
    private Long id;
    private Integer quantity;
    /**
     * sort is only stored here; nothing in this class orders entries by it.
     */
    private Integer sort;

    public Integer getQualityStatus() {
        return qualityStatus;
    }

    public void setQualityStatus(Integer qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<GetAllPackagingBoxBatchByPackagingInfoIdOut> getGetAllPackagingBoxBatchByPackagingInfoIdOuts() {
        return getAllPackagingBoxBatchByPackagingInfoIdOuts;
    }

    public void setGetAllPackagingBoxBatchByPackagingInfoIdOuts(List<GetAllPackagingBoxBatchByPackagingInfoIdOut> getAllPackagingBoxBatchByPackagingInfoIdOuts) {
        this.getAllPackagingBoxBatchByPackagingInfoIdOuts = getAllPackagingBoxBatchByPackagingInfoIdOuts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}

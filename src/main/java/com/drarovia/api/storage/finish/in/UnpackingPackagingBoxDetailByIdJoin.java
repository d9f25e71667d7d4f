/*
 * Input bean that pairs one packaging box id with a quantity and a nested list of per-batch
 * entries, so one request can describe a box and the batches inside it. It only stores the values
 * it is given and returns them.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;
import java.util.List;

public class UnpackingPackagingBoxDetailByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Stored by reference as given; neither null nor an empty list is checked, so callers must
     * handle both.
     */
    private List<UnpackingPackagingBoxBatchDetailByIdJoin> unpackingPackagingBoxBatchDetailByIdJoins;
    private Integer quantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<UnpackingPackagingBoxBatchDetailByIdJoin> getUnpackingPackagingBoxBatchDetailByIdJoins() {
        return unpackingPackagingBoxBatchDetailByIdJoins;
    }

    public void setUnpackingPackagingBoxBatchDetailByIdJoins(List<UnpackingPackagingBoxBatchDetailByIdJoin> unpackingPackagingBoxBatchDetailByIdJoins) {
        this.unpackingPackagingBoxBatchDetailByIdJoins = unpackingPackagingBoxBatchDetailByIdJoins;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}

/*
 * Carries an update for one packaging box: the box id, a total quantity and the list of batch
 * detail rows. The total is stored apart from the rows, and nothing here checks that it equals the
 * sum of their quantities.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.util.List;

public class UpPackagingBoxByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer quantity;
    private List<UpPackagingBoxBatchDetailByIdJoin> upPackagingBoxBatchDetailByIdJoins;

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

    /**
     * Returns the stored list reference itself, not a copy.
     */
    public List<UpPackagingBoxBatchDetailByIdJoin> getUpPackagingBoxBatchDetailByIdJoins() {
        return upPackagingBoxBatchDetailByIdJoins;
    }

    public void setUpPackagingBoxBatchDetailByIdJoins(List<UpPackagingBoxBatchDetailByIdJoin> upPackagingBoxBatchDetailByIdJoins) {
        this.upPackagingBoxBatchDetailByIdJoins = upPackagingBoxBatchDetailByIdJoins;
    }
}

/*
 * Describes one batch line with a batch code, product name, quantity and unit name, and is used as
 * the element type of a list in GetAllPackagingBoxDetailByPackagingInfoIdOut.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class GetAllPackagingBoxBatchByPackagingInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productBatchCode;
    private String productName;
    /**
     * quantity is a boxed Integer and stays null until set, so callers doing arithmetic with it
     * must check for null before unboxing.
     */
    private Integer quantity;
    private String unitName;

    public String getProductBatchCode() {
        return productBatchCode;
    }

    public void setProductBatchCode(String productBatchCode) {
        this.productBatchCode = productBatchCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}

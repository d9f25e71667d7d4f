/*
 * Holds one batch line inside a packaging box, with the batch code, product name, quantity and
 * unit name; it has no derived fields and no logic.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class PackagingBoxBatch implements Serializable {
    private static final long serialVersionUID = 1L;

    private String confectInfoCode;
    private String productName;
    /**
     * Boxed count that is null when unset; unlike BatchPackaging, this class has no init to turn
     * it into a display string.
     */
    private Integer quantity;
    private String unitName;

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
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

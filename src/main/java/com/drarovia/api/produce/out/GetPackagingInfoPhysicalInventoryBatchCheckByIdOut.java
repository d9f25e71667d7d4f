/*
 * Holds one batch row of a packaging physical inventory check, with a display string for the
 * quantity that init derives from the numeric value.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class GetPackagingInfoPhysicalInventoryBatchCheckByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;
    private String productName;
    private String confectInfoCode;
    /**
     * Numeric count; it may be null, and init renders null as a dash.
     */
    private Integer quantity;
    private String quantityStr;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getQuantityStr() {
        return quantityStr;
    }

    public void setQuantityStr(String quantityStr) {
        this.quantityStr = quantityStr;
    }

    /**
     * Rebuilds quantityStr from the current quantity, so 12 gives "12" and null gives "-". Run it
     * after quantity is set, because setQuantity alone leaves quantityStr unchanged.
     */
    public void init() {
        setQuantityStr(quantity == null ? "-" : String.valueOf(quantity));
    }
}

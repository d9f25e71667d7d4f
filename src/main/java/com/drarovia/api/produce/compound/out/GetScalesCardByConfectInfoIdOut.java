/*
 * Carries the three text values of one scales card: equipment code, order code and product name.
 * It has plain getters and setters with no validation or formatting.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class GetScalesCardByConfectInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String equipmentCode;
    private String orderCode;
    private String productName;

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}

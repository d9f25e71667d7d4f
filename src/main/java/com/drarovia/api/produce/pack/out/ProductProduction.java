/*
 * Describes one product production row: order identity and type, client and brand names, the
 * production organization, quantities, a unit name, a BigDecimal weight and a sort position. The
 * raw quantity and elementQuantity are turned into display strings by init, which falls back to
 * "-" for a null value. Init must run after the raw quantities are set, because it reads them once
 * and does not track later changes.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductProduction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The source for quantityStr in init; it stays a nullable Integer so that a missing value can
     * be shown as "-".
     */
    private Integer quantity;
    private String brandName;
    private String clientName;
    private String orderCode;
    private Long orderId;
    private String orderName;
    private Integer orderType;
    private String productionOrganizationName;
    /**
     * Held as BigDecimal, which carries its own scale; no rounding or unit conversion happens
     * here.
     */
    private BigDecimal simpleWeight;
    /**
     * Not read by init, so no display string is derived from it.
     */
    private Integer spareQuantity;
    private Long id;
    /**
     * The source for elementQuantityStr in init.
     */
    private Integer elementQuantity;
    private String unitName;
    /**
     * A nullable position value stored as given; nothing in this class orders rows by it.
     */
    private Integer sort;
    private String productName;
    /**
     * Both Str fields are overwritten by init, so values set directly are replaced on the next
     * init call.
     */
    private String elementQuantityStr;
    private String quantityStr;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
    }

    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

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

    public String getElementQuantityStr() {
        return elementQuantityStr;
    }

    public void setElementQuantityStr(String elementQuantityStr) {
        this.elementQuantityStr = elementQuantityStr;
    }

    public String getQuantityStr() {
        return quantityStr;
    }

    public void setQuantityStr(String quantityStr) {
        this.quantityStr = quantityStr;
    }

    /**
     * Each quantity is handled on its own: with quantity 30 and elementQuantity null, quantityStr
     * becomes "30" and elementQuantityStr becomes "-".
     */
    public void init() {
        setQuantityStr(quantity == null ? "-" : String.valueOf(quantity));
        setElementQuantityStr(elementQuantity == null ? "-" : String.valueOf(elementQuantity));
    }
}

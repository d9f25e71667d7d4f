/*
 * Serializable request body for adding one production batch. It holds the planned confect weight,
 * a type code, the order's code, name and production id, the product's name and production id, its
 * specification, and a unit given both as an id and as a display name. No field is checked or
 * defaulted, so each unset field stays null.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddProductionBatchJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps the planned weight as an exact decimal rather than a floating-point
     * approximation.
     */
    private BigDecimal planConfectWeight;
    /**
     * A boxed Integer, so it stays null when unset rather than 0.
     */
    private Integer type;
    private String orderCode;
    private String orderName;
    private Long orderProductionId;
    private String productName;
    private Long productProductionId;
    private String specification;
    /**
     * unit holds the numeric id and unitName the display text. The class does not keep the two in
     * step, so callers must set both together.
     */
    private Long unit;
    private String unitName;

    public BigDecimal getPlanConfectWeight() {
        return planConfectWeight;
    }

    public void setPlanConfectWeight(BigDecimal planConfectWeight) {
        this.planConfectWeight = planConfectWeight;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Long getOrderProductionId() {
        return orderProductionId;
    }

    public void setOrderProductionId(Long orderProductionId) {
        this.orderProductionId = orderProductionId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}

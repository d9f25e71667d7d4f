/*
 * Request body for adding a product to an order, holding plain values behind direct getters and
 * setters with no checks. Unlike every other number here, id is a primitive long, so an unset id
 * reads as 0 rather than null.
 */
package com.drarovia.api.sale.in;

import java.math.BigDecimal;

public class ProductAddJoin {
    /**
     * Primitive, so a fresh instance reports 0 until setId is called; callers cannot use null to
     * mean "no id".
     */
    private long id;
    private Integer elementQuantity;
    private String name;
    private Long orderId;
    /**
     * orderRequire is free text and is stored exactly as given.
     */
    private String orderRequire;
    private Long organizationId;
    private String organizationName;
    /**
     * BigDecimal keeps the weight as an exact decimal instead of a rounded double; the value is
     * stored as passed in.
     */
    private BigDecimal simpleWeight;
    private String specification;
    private Integer validity;
    /**
     * unit is a numeric reference kept beside unitName; the two are set separately and are not
     * reconciled here.
     */
    private Long unit;
    private String unitName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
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

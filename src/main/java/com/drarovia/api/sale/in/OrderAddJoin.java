/*
 * Request body for creating an order: a mutable bean whose getters and setters only store and
 * return fields. Every field is a boxed type, so any field left unset stays null and can be told
 * apart from zero. Several references come as an id paired with a name (brand, client,
 * organization, xs003 user). Each half is set on its own, so nothing here keeps the two
 * consistent.
 */
package com.drarovia.api.sale.in;

public class OrderAddJoin {
    private String name;
    private Long brandId;
    private String brandName;
    private Integer quantity;
    /**
     * quantity and spareQuantity are stored separately and are never combined or checked against
     * each other in this class.
     */
    private Integer spareQuantity;
    /**
     * deliveryDate is a plain Long rather than a date type, so whoever fills it decides what unit
     * the number is in.
     */
    private Long deliveryDate;
    /**
     * format and orderType are bare Integer codes; this class neither checks nor maps their
     * values.
     */
    private Integer format;
    /**
     * id is nullable, and this class does not require it to be set before the other fields.
     */
    private Long id;
    private Integer orderType;
    private String remark;
    private Long clientId;
    private String clientName;
    private Long organizationId;
    private String organizationName;
    private Long xs003UserId;
    private String xs003UserName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Integer getFormat() {
        return format;
    }

    public void setFormat(Integer format) {
        this.format = format;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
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

    public Long getXs003UserId() {
        return xs003UserId;
    }

    public void setXs003UserId(Long xs003UserId) {
        this.xs003UserId = xs003UserId;
    }

    public String getXs003UserName() {
        return xs003UserName;
    }

    public void setXs003UserName(String xs003UserName) {
        this.xs003UserName = xs003UserName;
    }
}

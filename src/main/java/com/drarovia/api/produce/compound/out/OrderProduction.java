package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.util.List;

public class OrderProduction implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ProductProduction> productProductions;
    private String confectStatusStr;
    private Integer fillingStatus;
    private Long id;
    private Long orderId;
    private Integer sort;
    private Integer allowConfectStatus;
    private Integer allowFillingStatus;
    private String brandName;
    private String clientName;
    private String confectPlanDateStr;
    private String confectRealDateStr;
    private String orderCode;
    private String orderName;
    private String orderTypeStr;
    private String organizationName;
    private Integer quantity;
    private Integer spareQuantity;
    private String operation;

    public List<ProductProduction> getProductProductions() {
        return productProductions;
    }

    public void setProductProductions(List<ProductProduction> productProductions) {
        this.productProductions = productProductions;
    }

    public String getConfectStatusStr() {
        return confectStatusStr;
    }

    public void setConfectStatusStr(String confectStatusStr) {
        this.confectStatusStr = confectStatusStr;
    }

    public Integer getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(Integer fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getAllowConfectStatus() {
        return allowConfectStatus;
    }

    public void setAllowConfectStatus(Integer allowConfectStatus) {
        this.allowConfectStatus = allowConfectStatus;
    }

    public Integer getAllowFillingStatus() {
        return allowFillingStatus;
    }

    public void setAllowFillingStatus(Integer allowFillingStatus) {
        this.allowFillingStatus = allowFillingStatus;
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

    public String getConfectPlanDateStr() {
        return confectPlanDateStr;
    }

    public void setConfectPlanDateStr(String confectPlanDateStr) {
        this.confectPlanDateStr = confectPlanDateStr;
    }

    public String getConfectRealDateStr() {
        return confectRealDateStr;
    }

    public void setConfectRealDateStr(String confectRealDateStr) {
        this.confectRealDateStr = confectRealDateStr;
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

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}

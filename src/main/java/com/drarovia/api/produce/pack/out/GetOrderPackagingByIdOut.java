package com.drarovia.api.produce.pack.out;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetOrderPackagingByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long orderId;
    private Long organizationId;
    private List<GetOrderPackagingProductDetailByIdOut> getOrderPackagingProductDetailByIdOuts;
    private String orderCode;
    private String orderName;
    private Integer packagingNum;
    private Integer productionStatus;
    private Long id;
    private String organizationName;
    private Integer packagingStatus;
    private String packingStatusStr;
    private Integer quantity;
    private Integer spareQuantity;
    private String brandName;
    private String clientName;
    private String packagingPlanDateStr;
    private String packagingRealDateStr;
    private String residualReceivePackNum;
    private String totalReceivePackNum;
    private String typeStr;
    private Map<Long,Long> unCompleteMap;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public List<GetOrderPackagingProductDetailByIdOut> getGetOrderPackagingProductDetailByIdOuts() {
        return getOrderPackagingProductDetailByIdOuts;
    }

    public void setGetOrderPackagingProductDetailByIdOuts(List<GetOrderPackagingProductDetailByIdOut> getOrderPackagingProductDetailByIdOuts) {
        this.getOrderPackagingProductDetailByIdOuts = getOrderPackagingProductDetailByIdOuts;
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

    public Integer getPackagingNum() {
        return packagingNum;
    }

    public void setPackagingNum(Integer packagingNum) {
        this.packagingNum = packagingNum;
    }

    public Integer getProductionStatus() {
        return productionStatus;
    }

    public void setProductionStatus(Integer productionStatus) {
        this.productionStatus = productionStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getPackagingStatus() {
        return packagingStatus;
    }

    public void setPackagingStatus(Integer packagingStatus) {
        this.packagingStatus = packagingStatus;
    }

    public String getPackingStatusStr() {
        return packingStatusStr;
    }

    public void setPackingStatusStr(String packingStatusStr) {
        this.packingStatusStr = packingStatusStr;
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

    public String getPackagingPlanDateStr() {
        return packagingPlanDateStr;
    }

    public void setPackagingPlanDateStr(String packagingPlanDateStr) {
        this.packagingPlanDateStr = packagingPlanDateStr;
    }

    public String getPackagingRealDateStr() {
        return packagingRealDateStr;
    }

    public void setPackagingRealDateStr(String packagingRealDateStr) {
        this.packagingRealDateStr = packagingRealDateStr;
    }

    public String getResidualReceivePackNum() {
        return residualReceivePackNum;
    }

    public void setResidualReceivePackNum(String residualReceivePackNum) {
        this.residualReceivePackNum = residualReceivePackNum;
    }

    public String getTotalReceivePackNum() {
        return totalReceivePackNum;
    }

    public void setTotalReceivePackNum(String totalReceivePackNum) {
        this.totalReceivePackNum = totalReceivePackNum;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Map<Long,Long> getUnCompleteMap() {
        return unCompleteMap;
    }

    public void setUnCompleteMap(Map<Long,Long> unCompleteMap) {
        this.unCompleteMap = unCompleteMap;
    }
}

package com.drarovia.api.produce.compound.out;

import com.drarovia.api.productstandard.standard.HalfCheck;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ConfectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal totalPlanConfectWeight;
    private BigDecimal scrapWeight;
    private Long id;
    private Long organizationId;
    private String code;
    private List<HalfCheck> halfChecks;
    private String equipmentCode;
    private BigDecimal equipmentWeight;
    private Integer status;
    private BigDecimal maxLoss;
    private List<ProductBatch> productionBatches;
    private BigDecimal realityExistWeight;
    private String statusStr;
    private String orderCodeList;
    private String productNameList;
    private String realityExistWeightStr;
    private String organizationName;
    private String weighEquipmentCode;
    private String weighEquipmentName;
    private Integer sort;

    public BigDecimal getTotalPlanConfectWeight() {
        return totalPlanConfectWeight;
    }

    public void setTotalPlanConfectWeight(BigDecimal totalPlanConfectWeight) {
        this.totalPlanConfectWeight = totalPlanConfectWeight;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<HalfCheck> getHalfChecks() {
        return halfChecks;
    }

    public void setHalfChecks(List<HalfCheck> halfChecks) {
        this.halfChecks = halfChecks;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public BigDecimal getEquipmentWeight() {
        return equipmentWeight;
    }

    public void setEquipmentWeight(BigDecimal equipmentWeight) {
        this.equipmentWeight = equipmentWeight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getMaxLoss() {
        return maxLoss;
    }

    public void setMaxLoss(BigDecimal maxLoss) {
        this.maxLoss = maxLoss;
    }

    public List<ProductBatch> getProductionBatches() {
        return productionBatches;
    }

    public void setProductionBatches(List<ProductBatch> productionBatches) {
        this.productionBatches = productionBatches;
    }

    public BigDecimal getRealityExistWeight() {
        return realityExistWeight;
    }

    public void setRealityExistWeight(BigDecimal realityExistWeight) {
        this.realityExistWeight = realityExistWeight;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(String orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    public String getProductNameList() {
        return productNameList;
    }

    public void setProductNameList(String productNameList) {
        this.productNameList = productNameList;
    }

    public String getRealityExistWeightStr() {
        return realityExistWeightStr;
    }

    public void setRealityExistWeightStr(String realityExistWeightStr) {
        this.realityExistWeightStr = realityExistWeightStr;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getWeighEquipmentCode() {
        return weighEquipmentCode;
    }

    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }

    public String getWeighEquipmentName() {
        return weighEquipmentName;
    }

    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}

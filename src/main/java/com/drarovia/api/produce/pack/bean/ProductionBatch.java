package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductionBatch implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal planConfectWeight;
    private BigDecimal confectWeight;
    private String unitName;
    private Long id;
    private String confectInfoCode;
    private String dateStr;
    private String productName;
    private String typeStr;
    private Integer smearStatus;
    private Integer sort;

    public BigDecimal getPlanConfectWeight() {
        return planConfectWeight;
    }

    public void setPlanConfectWeight(BigDecimal planConfectWeight) {
        this.planConfectWeight = planConfectWeight;
    }

    public BigDecimal getConfectWeight() {
        return confectWeight;
    }

    public void setConfectWeight(BigDecimal confectWeight) {
        this.confectWeight = confectWeight;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Integer getSmearStatus() {
        return smearStatus;
    }

    public void setSmearStatus(Integer smearStatus) {
        this.smearStatus = smearStatus;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}

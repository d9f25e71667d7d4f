/*
 * Describes one production batch as returned by a by-id lookup: order and product identifiers,
 * planned and actual batching weights, packing counts and stage, plus the linked half storage,
 * half and finished check lists and one smear record. Every member is a plain getter or setter
 * except getPackageTypeStr, which computes a label from packageType instead of returning a stored
 * value. Lists and nested objects are stored and returned by reference, so a caller that mutates a
 * returned list changes this object's state.
 */
package com.drarovia.api.produce.compound.out;

import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.api.storage.out.HalfStorage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetProductionBatchByIdOut implements Serializable {

    /**
     * 产品批次id
     */
    private Long id;

    /**
     * 订单
     */
    private Long orderProductionId;

    /**
     * 计划配料量
     */
    private BigDecimal planConfectWeight;

    /**
     * 是否经过审核
     */
    private Integer status;

    /**
     * 实际配料量
     */
    private BigDecimal confectWeight;

    /**
     * 投料数量
     */
    private Integer fillingQuantity;

    /**
     * 包装类别(0:零头包装,1:整包装)
     */
    private Integer packageType;

    /**
     * 单位(g/kg)
     */
    private Long unit;

    /**
     * 配料批次编号
     */
    private String confectInfoCode;

    /**
     * 配料时间
     */
    private Long confectRealDate;

    /**
     * 包装数量
     */
    private Integer packQuantity;

    /**
     * (0:待配料,1:待条包,2:待装罐,3:待包装,4:待入库,5:已入库)
     */
    private Integer type;

    /**
     * 制丸状态(0:制丸,1:不制丸)
     */
    private Integer smearStatus;

    /**
     * 最大装罐数目
     */
    private Integer maxCannedNum;

    private String productName;

    /**
     * Kept apart from orderProductionId; nothing in this class relates the two ids.
     */
    private Long productProductionId;

    private String orderCode;

    private String orderName;

    private String specification;

    private Long companyId;

    /**
     * 包装链接
     */
    private String packageUrl;

    /**
     * 装罐时间
     */
    private Long packageCreateDate;

    /**
     * 单位名称
     */
    private String unitName;

    /**
     * 货位
     */
    private HalfStorage halfStorage;

    /**
     * 半成品检验
     */
    private List<HalfCheck> halfChecks;

    /**
     * 成品检验
     */
    private List<FinishedCheck> finishedChecks;

    /**
     * 最近一次制丸数据
     */
    private ProductionBatchSmear productionBatchSmear;

    private String packageTypeStr;

    /**
     * A further batch id held alongside id; nothing in this class derives it from id or compares
     * the two.
     */
    private Long initBatchId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderProductionId() {
        return orderProductionId;
    }

    public void setOrderProductionId(Long orderProductionId) {
        this.orderProductionId = orderProductionId;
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

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Holds the stage code listed on the type field; no check here limits it to those values.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getConfectRealDate() {
        return confectRealDate;
    }

    public void setConfectRealDate(Long confectRealDate) {
        this.confectRealDate = confectRealDate;
    }

    public Integer getSmearStatus() {
        return smearStatus;
    }

    public void setSmearStatus(Integer smearStatus) {
        this.smearStatus = smearStatus;
    }

    /**
     * Planned and actual weights are separate BigDecimal fields; nothing here computes their
     * difference or checks one against the other.
     */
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

    public Integer getFillingQuantity() {
        return fillingQuantity;
    }

    public void setFillingQuantity(Integer fillingQuantity) {
        this.fillingQuantity = fillingQuantity;
    }

    /**
     * Counts are boxed Integers; they are not checked for negatives or against maxCannedNum.
     */
    public Integer getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(Integer packQuantity) {
        this.packQuantity = packQuantity;
    }

    /**
     * unit is a Long code kept separately from unitName; this class does not map one to the other.
     */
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * A single ProductionBatchSmear object, not a list, so only one smear record travels with the
     * batch.
     */
    public ProductionBatchSmear getProductionBatchSmear() {
        return productionBatchSmear;
    }

    public void setProductionBatchSmear(ProductionBatchSmear productionBatchSmear) {
        this.productionBatchSmear = productionBatchSmear;
    }

    /**
     * Boxed Integer, so null is possible and is distinct from zero.
     */
    public Integer getMaxCannedNum() {
        return maxCannedNum;
    }

    public void setMaxCannedNum(Integer maxCannedNum) {
        this.maxCannedNum = maxCannedNum;
    }

    public HalfStorage getHalfStorage() {
        return halfStorage;
    }

    public void setHalfStorage(HalfStorage halfStorage) {
        this.halfStorage = halfStorage;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it show up in this object.
     */
    public List<HalfCheck> getHalfChecks() {
        return halfChecks;
    }

    public void setHalfChecks(List<HalfCheck> halfChecks) {
        this.halfChecks = halfChecks;
    }

    public List<FinishedCheck> getFinishedChecks() {
        return finishedChecks;
    }

    public void setFinishedChecks(List<FinishedCheck> finishedChecks) {
        this.finishedChecks = finishedChecks;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public Long getPackageCreateDate() {
        return packageCreateDate;
    }

    public void setPackageCreateDate(Long packageCreateDate) {
        this.packageCreateDate = packageCreateDate;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public Long getInitBatchId() {
        return initBatchId;
    }

    public void setInitBatchId(Long initBatchId) {
        this.initBatchId = initBatchId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Built from packageType on every call and does not read the packageTypeStr field: null gives
     * an empty string, 0 gives temp, and any other value gives finish, so both 1 and an unexpected
     * 7 read as finish. The null test comes first because packageType == 0 unboxes the Integer and
     * would throw NullPointerException on null.
     */
    public String getPackageTypeStr() {
        if (packageType == null) {
            return "";
        } else if (packageType == 0) {
            return "temp";
        }
        return "finish";
    }

    public void setPackageTypeStr(String packageTypeStr) {
        this.packageTypeStr = packageTypeStr;
    }
}

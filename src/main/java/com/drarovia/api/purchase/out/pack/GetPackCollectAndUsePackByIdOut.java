/*
 * Holds one packing-material collection record and the list of UsePack rows tied to it, for
 * transfer by standard Java serialization. It is a plain holder: setters store values, getters
 * return them, and nothing checks or derives a value, so any field may be null.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetPackCollectAndUsePackByIdOut implements Serializable {
    /**
     * Kept at 1L so serialized forms stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
//          id	id
//            orderPackDisposeId	上级包材申请配料任务id
//            basicPackId	基本包材id
//            collectQuantity	领料数量
//            status	链路状态
//            applyQuantity	申请数量
//            planDate	申请时间
//            companyId	商家id

    private Long id;
    /**
     * Refers to its parent task only by id; no object of that task is held here.
     */
    private Long orderPackDisposeId;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    /**
     * collectQuantity and applyQuantity are separate Integers; nothing here checks one against the
     * other or against zero.
     */
    private Integer collectQuantity;
    private Integer status;
    private Integer applyQuantity;
    private Long planDate;
    private Long companyId;
    /**
     * This list is serialized with the object, so at runtime the list and each UsePack in it must
     * be Serializable.
     */
    private List<UsePack> usePacks;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderPackDisposeId() {
        return orderPackDisposeId;
    }

    public void setOrderPackDisposeId(Long orderPackDisposeId) {
        this.orderPackDisposeId = orderPackDisposeId;
    }

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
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

    public Integer getCollectQuantity() {
        return collectQuantity;
    }

    public void setCollectQuantity(Integer collectQuantity) {
        this.collectQuantity = collectQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getApplyQuantity() {
        return applyQuantity;
    }

    public void setApplyQuantity(Integer applyQuantity) {
        this.applyQuantity = applyQuantity;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<UsePack> getUsePacks() {
        return usePacks;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller are visible here.
     */
    public void setUsePacks(List<UsePack> usePacks) {
        this.usePacks = usePacks;
    }
    public void init(){

    }
}

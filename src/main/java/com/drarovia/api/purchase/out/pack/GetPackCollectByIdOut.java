/*
 * Holds one collect record keyed by its own id, with links to a dispose record, a basic pack and a
 * pack type, plus a set of Integer quantity counts; no logic here ties these values together.
 * Every field is written and read through its plain getter and setter pair, and the class is
 * Serializable so an instance can be written with Java serialization. The init method has an empty
 * body, so calling it changes no field and nothing here derives one value from another.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class GetPackCollectByIdOut implements Serializable {
    /**
     * Fixed at 1L so the serialized form keeps the same version id across builds; change it only
     * when a class change must make older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All id and code fields use wrapper types, so an unset value is null rather than zero, and
     * readers must test for null before unboxing.
     */
    private Long id;
    private Long orderPackDisposeId;
    /**
     * basicPackId, basicPackCode and basicPackName are stored separately with no check between
     * them, so whoever fills this object must set all three from the same pack to keep them
     * consistent.
     */
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    /**
     * unit holds a Long while unitName holds its text; as with the pack and pack type fields,
     * nothing here keeps the pair in step.
     */
    private Long unit;
    private String unitName;
    /**
     * collectQuantity, applyQuantity and status are Integer, so null is a legal value; arithmetic
     * such as applyQuantity - collectQuantity unboxes both and throws NullPointerException if
     * either is unset.
     */
    private Integer collectQuantity;
    private Integer status;
    private Integer applyQuantity;
    private Long planDate;
    private Long companyId;

    /**
     * These six counts are independent fields: residueQuantity is not computed from the others in
     * this class, so any relation among them is set by the code that fills the object and must be
     * kept there.
     */
    private Integer applyNotPurchasedQuantity;
    private Integer purchasedBackYetQuantity;
    private Integer feedBackdUntreatedQuantity;
    private Integer inventoryQuantity;
    private Integer otherOrdersRequiredQuantity;
    private Integer residueQuantity;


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

    public Integer getApplyNotPurchasedQuantity() {
        return applyNotPurchasedQuantity;
    }

    public void setApplyNotPurchasedQuantity(Integer applyNotPurchasedQuantity) {
        this.applyNotPurchasedQuantity = applyNotPurchasedQuantity;
    }

    public Integer getPurchasedBackYetQuantity() {
        return purchasedBackYetQuantity;
    }

    public void setPurchasedBackYetQuantity(Integer purchasedBackYetQuantity) {
        this.purchasedBackYetQuantity = purchasedBackYetQuantity;
    }

    public Integer getFeedBackdUntreatedQuantity() {
        return feedBackdUntreatedQuantity;
    }

    public void setFeedBackdUntreatedQuantity(Integer feedBackdUntreatedQuantity) {
        this.feedBackdUntreatedQuantity = feedBackdUntreatedQuantity;
    }

    public Integer getInventoryQuantity() {
        return inventoryQuantity;
    }

    public void setInventoryQuantity(Integer inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public Integer getOtherOrdersRequiredQuantity() {
        return otherOrdersRequiredQuantity;
    }

    public void setOtherOrdersRequiredQuantity(Integer otherOrdersRequiredQuantity) {
        this.otherOrdersRequiredQuantity = otherOrdersRequiredQuantity;
    }

    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
    }

    /**
     * Unlike GetPackOrderByIdOut.init, this sets no derived field, so calling it before or after
     * the setters gives the same object.
     */
    public void init() {
    }
}

/*
 * Carries one line of a return order's details as an output record: the item's identifiers, names,
 * spec, unit, batch and returned quantity, plus the storage-location return entries linked to it.
 * Every field starts null and is filled and read through plain getters and setters, with no checks
 * and no derived values, so any caller may leave a field empty. Instances are Serializable and are
 * held in the list inside GetPackReturnDetailByPackReturnIdOut.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 退货管理-根据退货单ID查询退货单详情，出参
 * </p>
 *
 *
 */
public class GetPackReturnDetailByPackReturnIdEntityOut implements Serializable {

    /**
     * Fixed stream version; if this value changes, instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 退货单详情id
     */
    private Long id;
    /**
     * 退货单id
     */
    private Long packReturnId;
    /**
     * 发放单id
     */
    private Long grantId;
    /**
     * 基础包材id
     */
    private Long basicPackId;
    /**
     * 基础包材编码
     */
    private String basicPackCode;
    /**
     * 基础包材名称
     */
    private String basicPackName;
    /**
     * 包材规格id
     */
    private Long packtypeId;
    /**
     * 包材规格名称
     */
    private String packtypeName;
    /**
     * 规格描述
     */
    private String specification;
    /**
     * 单位
     */
    private Long unit;
    /**
     * 单位名称
     */
    private String unitName;
    /**
     * 批号
     */
    private String batchCode;
    /**
     * 退货量
     */
    private Integer returnQuantity;
    /**
     * 企业id
     */
    private Long companyId;
    /***
     * 关联的储位退货信息
     */
    private List<PackStorageDetailLocation> packStorageDetailLocations;
    /***
     * 关联的详情id
     */
    private Long packStorageDetailId;


    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this
     * object; it is null until a list is set.
     */
    public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
        return packStorageDetailLocations;
    }

    /**
     * Keeps the caller's list reference as given; a null or empty list is accepted and no element
     * is checked.
     */
    public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
        this.packStorageDetailLocations = packStorageDetailLocations;
    }


    public Long getPackStorageDetailId() {
        return packStorageDetailId;
    }

    public void setPackStorageDetailId(Long packStorageDetailId) {
        this.packStorageDetailId = packStorageDetailId;
    }

    /**
     * Static accessor for the serialization constant, always 1; it reads no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackReturnId() {
        return packReturnId;
    }

    public void setPackReturnId(Long packReturnId) {
        this.packReturnId = packReturnId;
    }

    public Long getGrantId() {
        return grantId;
    }

    public void setGrantId(Long grantId) {
        this.grantId = grantId;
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

    /**
     * Unit is held as a numeric id, while its display text travels separately in unitName; the two
     * are set independently and nothing keeps them in step.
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Returned amount as a boxed Integer, so it may be null; no range, such as non-negative, is
     * enforced here.
     */
    public Integer getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Integer returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

}

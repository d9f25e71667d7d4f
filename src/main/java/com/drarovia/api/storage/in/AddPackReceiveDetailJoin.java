/*
 * Describes one pack line on a receive record: which pack it is, its kind, specification and unit,
 * the quantity needed and the quantity put into storage, plus an allocation state and a position
 * number. All values are stored and returned unchanged, with no cross-field checks.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddPackReceiveDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 包装类型编号（1：基础包装，2：产品包装）
     */
    private Integer basicPackType;
    /**
     * 分配类型（1：待领用，2：领用中）
     */
    private Integer assortType;
    /**
     * 排序（序号）
     */
    private int sort;

    /**
     * 入仓数量
     */
    private Integer storageQuantity;
    /**
     * 基础包装id
     */
    private Long basicPackId;

    /**
     * 基础包装编号
     */
    private String basicPackCode;

    /**
     * 基础包装名称
     */
    private String basicPackName;

    /**
     * 外来包装种类id
     */
    private Long packtypeId;

    /**
     * 外来包装种类
     */
    private String packtypeName;

    /**
     * 规格型号
     */
    private String specification;

    /**
     * 计量单位
     */
    private Long unit;

    /**
     * 单位名称
     */
    private String unitName;

    /**
     * 所需数量
     */
    private Integer needQuantity;

    /**
     * Null when absent. Only the codes named in the field comment are described, and others are
     * still stored.
     */
    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    /**
     * Allocation state as a boxed code, so an unset value reads back as null rather than a
     * default.
     */
    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    /**
     * Unlike the other numbers here, sort is a primitive int, so an instance that never had it set
     * reports 0 instead of null.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Stored quantity and needQuantity are independent fields. Nothing here stops storage
     * exceeding need, or either being null or negative.
     */
    public Integer getStorageQuantity() {
        return storageQuantity;
    }

    public void setStorageQuantity(Integer storageQuantity) {
        this.storageQuantity = storageQuantity;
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
     * Unit id only. The readable name is in unitName and is not derived from it.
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

    /**
     * Boxed count of units required. Null means not supplied.
     */
    public Integer getNeedQuantity() {
        return needQuantity;
    }

    public void setNeedQuantity(Integer needQuantity) {
        this.needQuantity = needQuantity;
    }

    /**
     * Exposes the fixed serial version value 1 statically.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

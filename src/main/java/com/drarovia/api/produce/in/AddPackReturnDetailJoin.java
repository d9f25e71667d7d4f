/*
 * Carries one return-to-stock line for packaging material: the return record id, the packaging
 * tier, the base packaging item's id, code and name, its label type, unit, specification, batch
 * code and returned quantity. The class only stores these values. Nothing ties the ids to the
 * names beside them or checks the quantity.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

/**
 * @dec 添加退库明细
 */
public class AddPackReturnDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 包材退库表id
     */
    private Long grantId;

    /**
     * This accessor sits above the field it reads, which Java allows because field order does not
     * affect methods. The tier codes 1 to 3 are described, but any Integer or null is stored.
     */
    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    /**
     * 退库种类(1:内包装，2:中包装，3:外包装)
     */
    private Integer basicPackType;
    /**
     * 基础包材主键id
     */
    private Long basicPackId;
    /**
     * 包材标签编码
     */
    private String basicPackCode;
    /**
     * 包材标签名称
     */
    private String basicPackName;
    /**
     *标签类型id(字典表id)
     */
    private Long packtypeId;

    /**
     * 标签类型名称
     */
    private String packtypeName;

    /**
     *单位
     */
    private Long unit;

    /**
     *单位名称
     */
    private String unitName;
    /**
     *规格
     */
    private String specification;

    /**
     * 批号
     */
    private String batchCode;
    /**
     * 数量
     */
    private Integer returnQuantity;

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

    /**
     * Label type and unit are each held as an id plus a display name, so updating one without the
     * other leaves them describing different entries.
     */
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * The quantity is an Integer with no lower bound here, so zero, negative or null values pass
     * through unchanged.
     */
    public Integer getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(Integer returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    /**
     * Because this method is static, bean introspection does not list it as a property.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

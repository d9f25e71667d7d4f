/*
 * One detail row of a packaging-material requisition: the material's identity, type, specification
 * and unit, plus needed, total, received, current, maximum and remaining quantities. Fields are
 * boxed, so any of them may be null after mapping. init() is the only member with logic: it turns
 * a null unit name into an empty string and several null quantities into 0. Callers that read
 * those quantities as ints need init() to have run after the row is filled. Nothing here computes
 * one quantity from another, and the residue and maximum are stored as given.
 */
package com.drarovia.api.produce.pack.out;

/**
 * Description: 包材领用单Details实体
 */
public class GetPackReceiveDetailEntityOut {

    /**
     * 主键
     */
    private Long id;

    /**
     * 主表ID
     */
    private Long packReceiveId;

    /**
     * 包材基础信息ID
     */
    private Long basicPackId;

    /**
     * 包材编号
     */
    private String basicPackCode;

    /**
     * 包材名称
     */
    private String basicPackName;

    /**
     * 包材类型ID
     */
    private Long packtypeId;

    /**
     * 包材类型
     */
    private String packtypeName;

    /**
     * No default is applied by init(), so it may stay null.
     */
    private Integer basicPackType;

    /**
     * 分类类型
     */
    private Integer assortType;

    /**
     * 规格
     */
    private String specification;

    /**
     * 计量单位ID
     */
    private Long unit;

    /**
     * 计量单位
     */
    private String unitName;

    /**
     * 需求数量
     */
    private Integer needQuantity;

    /**
     * 企业ID
     */
    private Long companyId;

    /**
     * 总领用数量
     */
    private Integer totalQuantity;

    /**
     * 已领用数量
     */
    private Integer receiveQuantity;

    /**
     * Unlike most of the other quantities, init() leaves this one alone, so it can still be null
     * afterwards and unboxing it would throw NullPointerException.
     */
    private Integer curQuantity;

    /**
     * 最大可领用数量
     */
    private Integer maxReceiveQuantity;

    /**
     * 剩余数量
     */
    private Integer residueQuantity;


    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    public Integer getCurQuantity() {
        return curQuantity;
    }

    public void setCurQuantity(Integer curQuantity) {
        this.curQuantity = curQuantity;
    }

    /**
     * 将为空的单位名称置为空串、数量置为0
     */
    public void init() {
        // Only null values are replaced; a non-null value, even an empty string or 0, is kept, so
        // calling init() twice changes nothing.
        if (this.unitName == null) {
            this.setUnitName("");
        }
        // Each default of 0 lets later code unbox the quantity without a NullPointerException; for
        // example, a null needQuantity becomes 0 while a totalQuantity of 12 stays 12.
        if (this.needQuantity == null) {
            this.setNeedQuantity(0);
        }
        if (this.receiveQuantity == null) {
            this.setReceiveQuantity(0);
        }
        if (this.residueQuantity == null) {
            this.setResidueQuantity(0);
        }
        // maxReceiveQuantity and totalQuantity get the same 0 default; basicPackType, assortType,
        // curQuantity and the ID fields are not touched.
        if (this.maxReceiveQuantity == null) {
            this.setMaxReceiveQuantity(0);
        }
        if (this.totalQuantity == null) {
            this.setTotalQuantity(0);
        }

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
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
     * unit holds the unit's ID as a Long; the readable name is in unitName.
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

    public Integer getNeedQuantity() {
        return needQuantity;
    }

    public void setNeedQuantity(Integer needQuantity) {
        this.needQuantity = needQuantity;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Integer getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(Integer receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public Integer getMaxReceiveQuantity() {
        return maxReceiveQuantity;
    }

    /**
     * Stored as given; no check against totalQuantity or receiveQuantity is made here.
     */
    public void setMaxReceiveQuantity(Integer maxReceiveQuantity) {
        this.maxReceiveQuantity = maxReceiveQuantity;
    }

    /**
     * Returns the stored value, which init() has set to 0 if it was null.
     */
    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
    }
}

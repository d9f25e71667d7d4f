/*
 * Represents one row of the paged pack-material stock list, holding raw values plus display
 * strings derived from them. init builds three of those strings from fields that must already be
 * set: the formatted expiry, the quantity-with-unit text and the inner or outer type label. None
 * of the setters refresh these strings, so init has to run after the raw fields are filled and
 * before the row is read. The sort number and the operation column text are simply carried for
 * display.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

/**
 * <p>
 * 包材库存管理-查询包材库存分页列表
 * </p>
 *
 *
 */
public class GetPackStoragePageEntityOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;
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
     * 类型0：内包材、1：外包材
     */
    private Integer basicPackType;

    /**
     * 类型0：内包材、1：外包材
     */
    private String basicPackTypeStr;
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
     * 剩余数量
     */
    private Integer residueQuantity;
    /**
     * 有效日期
     */
    private Long expirationDate;
    /**
     * 企业id
     */
    private Long companyId;
    /**
     * 有效，0：否，1：是
     */
    private Integer valid;
    /***
     * 序号
     */
    private int sort;
    /***
     * 有效日期字符串
     */
    private String expirationDateStr;
    /***
     * 剩余数量字符串
     */
    private String residueQuantityStr;
    /***
     * 操作列
     */
    private String operation="详情";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
    }

    /**
     * Null until init runs; init overwrites any value set here.
     */
    public String getBasicPackTypeStr() {
        return basicPackTypeStr;
    }

    public void setBasicPackTypeStr(String basicPackTypeStr) {
        this.basicPackTypeStr = basicPackTypeStr;
    }

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Validity flag as a boxed Integer; nothing in this class reads it, and init does not use it.
     */
    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    /**
     * The three steps each read only raw fields, so their order does not matter; running init
     * again overwrites every derived string.
     */
    public void init() {
        // Delegates to DateUtil; that method decides how a null expiry is rendered.
        setExpirationDateStr(DateUtil.getPackDateYYYYMMDD_java(expirationDate));
        // String concatenation turns a null quantity or a null unit name into the text null.
        // Example: residueQuantity 120 and unitName 箱 give 120 箱.
        setResidueQuantityStr(residueQuantity+" "+unitName);
        Integer basicPackType = getBasicPackType();
        // Checked before the comparison with 0, since unboxing a null Integer would throw
        // NullPointerException.
        if(basicPackType==null){
            setBasicPackTypeStr("-");
        }else{
            // Only 0 maps to inner material; any other code, including values beyond 1, gets the
            // outer label.
            if (basicPackType==0){
                setBasicPackTypeStr("内包材");
            }else{
                setBasicPackTypeStr("外包材");
            }
        }
    }

    /**
     * Primitive int, so an unset row number reads 0 rather than null.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    /**
     * Derived text that reflects the quantity and unit only as they were at the last init call.
     */
    public String getResidueQuantityStr() {
        return residueQuantityStr;
    }

    public void setResidueQuantityStr(String residueQuantityStr) {
        this.residueQuantityStr = residueQuantityStr;
    }

    /**
     * Starts as 详情 for every row unless a caller replaces it.
     */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Holds one pack-material stock record with a derived type label and the detail entries linked to
 * it. The raw type code in basicPackType and the label in basicPackTypeStr are separate fields,
 * and setting the code does not touch the label. So init must be called after the code is set and
 * before the label is read, and again whenever the code changes. All other fields pass through
 * plain getters and setters with no checks.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 根据包材库存id查询对应包材库存详情信息，出参
 * </p>
 *
 *
 */
public class GetPackStorageByIdOut implements Serializable {

    /**
     * An explicit stream version keeps serialized instances readable as long as the value stays
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 包材出入库表id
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
     * 包材类型0：内包材、1：外包材
     */
    private Integer basicPackType;
    /***
     * 基础包材类型字符串
     * */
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

    /***
     * 关联的详情信息
     */
    private List<GetPackStorageByIdPackStorageDetailOut>  packStorageDetails;
    /**
     * Null until init or setBasicPackTypeStr runs; init overwrites any label that was set
     * directly.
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


    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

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
     * Expiry is kept as a raw Long with no formatting here, unlike the detail and page records,
     * which derive a date string in init.
     */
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

    public List<GetPackStorageByIdPackStorageDetailOut> getPackStorageDetails() {
        return packStorageDetails;
    }

    /**
     * Stores the caller's list reference as given; a null or empty list is accepted.
     */
    public void setPackStorageDetails(List<GetPackStorageByIdPackStorageDetailOut> packStorageDetails) {
        this.packStorageDetails = packStorageDetails;
    }

    /**
     * 根据包材类型设置类型名称
     */
    public void init() {
        // Null is tested first, because comparing a null Integer with 0 would unbox it and throw
        // NullPointerException.
        Integer basicPackType = getBasicPackType();
        if(basicPackType==null){
            // A missing type is shown as a dash.
            setBasicPackTypeStr("-");
        }else{
            // Only the code 0 counts as inner material; every other value, whether 1 or an
            // unexpected 2 or -1, falls through to the outer label. Example: code 1 gives 外包材.
            if (basicPackType==0){
                setBasicPackTypeStr("内包材");
            }else{
                setBasicPackTypeStr("外包材");
            }
        }
    }

}

/*
 * One line of a material requisition: which raw material, requested and received weights
 * (BigDecimal, milligrams per the field comments), a shortage flag, and the PlantrawGrant entries
 * issued against it. Besides the single parent plantrawReceiveId, it can carry a list of
 * requisition ids in plantrawReceiveIds. init() masks the material's name and description when it
 * is marked private.
 */
package com.drarovia.api.storage.plantraw.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * (PlantrawReceiveDetail)实体类
 */
public class PlantrawReceiveDetail implements Serializable {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 原料领料主表id
     */
    private Long plantrawReceiveId;
    /**
     * 原料id
     */
    private Long plantrawId;
    /**
     * 原料描述(保密原料回传)
     */
    private String plantrawDescription;
    /**
     * 原料编号(保密原料回传)
     */
    private String plantrawCode;

    /**
     * 原料名称(保密原料回传)
     */
    private String plantrawName;

    /**
     * 私有=1
     */
    private Integer _private;

    /**
     * 需求数量(毫克)
     */
    private BigDecimal needWeight;
    /**
     * 领取数量(毫克)
     */
    private BigDecimal totalWeight;
    /**
     * 端id
     */
    private Long companyId;

    /**
     * 是否欠料
     */
    private Boolean understock;

    /**
     * 领料id
     */
    private List<Long> plantrawReceiveIds;

    /**
     * The grant entries for this line. init does not read or change them.
     */
    private List<PlantrawGrant> plantrawGrants;

    /**
     * Rewrites the name and description in place, so after init the real values cannot be read
     * back from this object. Call it only once the original text is no longer needed here.
     */
    public void init() {
        // Only exactly 1 masks; 0, 2 or any other value leaves the text as is. A null _private is
        // unboxed by `== 1` and throws NullPointerException. plantrawCode is never masked.
        if (_private == 1) {
            setPlantrawName("保密");
            setPlantrawDescription("保密");
        }
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawReceiveId() {
        return plantrawReceiveId;
    }

    public void setPlantrawReceiveId(Long plantrawReceiveId) {
        this.plantrawReceiveId = plantrawReceiveId;
    }

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }

    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    /**
     * The accessor pair is named get_private/set_private after the field, so bean-style tools see
     * the property as "_private".
     */
    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer _private) {
        this._private = _private;
    }

    public BigDecimal getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(BigDecimal needWeight) {
        this.needWeight = needWeight;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * This is a Boolean, so it can be null, which is distinct from false; callers must handle all
     * three states.
     */
    public Boolean getUnderstock() {
        return understock;
    }

    public void setUnderstock(Boolean understock) {
        this.understock = understock;
    }

    /**
     * This list is independent of plantrawReceiveId; nothing here keeps the two consistent.
     */
    public List<Long> getPlantrawReceiveIds() {
        return plantrawReceiveIds;
    }

    public void setPlantrawReceiveIds(List<Long> plantrawReceiveIds) {
        this.plantrawReceiveIds = plantrawReceiveIds;
    }

    public List<PlantrawGrant> getPlantrawGrants() {
        return plantrawGrants;
    }

    public void setPlantrawGrants(List<PlantrawGrant> plantrawGrants) {
        this.plantrawGrants = plantrawGrants;
    }
}

/*
 * One line of a material return. It records the grant (grantId) and batch the material came from,
 * the material itself, the returned weight in milligrams with a string form, the linked storage
 * detail id, and its storage locations. init() masks the name and description of private materials
 * and converts returnWeight into returnWeightStr. createDateStr has no raw date behind it and is
 * only set through its setter. operation defaults to "查看退料单", and init never changes it.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * (PlantrawReturnDetail)实体类
 */
public class PlantrawReturnDetail implements Serializable {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 原料退料主表id
     */
    private Long plantrawReturnId;

    /**
     * 退料时间
     */
    private String createDateStr;

    /**
     * 领料批次id
     */
    private Long grantId;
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
     * 批次号
     */
    private String batchCode;
    /**
     * 退料内容(毫克)
     */
    private BigDecimal returnWeight;

    /**
     * 退料内容字符串(g)
     */
    private String returnWeightStr;

    /**
     * 端id
     */
    private Long companyId;
    /**
     * 入库明细
     */
    private Long plantrawStorageDetailId;
    /**
     * 入库详情
     */
    private List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations;

    /**
     * 操作
     */
    private String operation = "查看退料单";

    /**
     * Run it after _private and returnWeight are set. The masking overwrites the name and
     * description in place, and the weight string reflects returnWeight only as of this call.
     */
    public void init() {
        // Only exactly 1 masks. A null _private throws NullPointerException when unboxed, and
        // plantrawCode stays visible.
        if (_private == 1) {
            setPlantrawName("保密");
            setPlantrawDescription("保密");
        }
        // compareTo is used rather than equals, so zero at any scale, such as 0.00, counts as
        // zero. A non-zero value is divided by 1000 through MathUtil.divide and then passed to
        // MathUtil.stripTrailingZeros. For example, 2500 mg gives a quotient of 2.5; the scale and
        // rounding come from MathUtil.
        if (returnWeight != null && returnWeight.compareTo(BigDecimal.ZERO) != 0) {
            setReturnWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(returnWeight, new BigDecimal("1000"))));
        } else {
            // Null and zero weights both produce the literal "0" without calling MathUtil.
            setReturnWeightStr("0");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawReturnId() {
        return plantrawReturnId;
    }

    public void setPlantrawReturnId(Long plantrawReturnId) {
        this.plantrawReturnId = plantrawReturnId;
    }

    public Long getGrantId() {
        return grantId;
    }

    public void setGrantId(Long grantId) {
        this.grantId = grantId;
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

    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer _private) {
        this._private = _private;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public BigDecimal getReturnWeight() {
        return returnWeight;
    }

    /**
     * Changing the weight after init leaves returnWeightStr stale until init runs again.
     */
    public void setReturnWeight(BigDecimal returnWeight) {
        this.returnWeight = returnWeight;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }

    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
    }

    public List<PlantrawStorageDetailLocation> getPlantrawStorageDetailLocations() {
        return plantrawStorageDetailLocations;
    }

    public void setPlantrawStorageDetailLocations(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
        this.plantrawStorageDetailLocations = plantrawStorageDetailLocations;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getReturnWeightStr() {
        return returnWeightStr;
    }

    public void setReturnWeightStr(String returnWeightStr) {
        this.returnWeightStr = returnWeightStr;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Nothing in init changes this, so it keeps "查看退料单" unless a caller sets it.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }
}

/*
 * Holds one raw-material storage line with a ratio, a residue weight and a privacy flag. init
 * turns them into display strings for ratio, residue weight, name and description. Fields must be
 * set before init runs, and needWeightStr is set only through its own setter.
 */
package com.drarovia.api.produce.compound.out;

import com.base.tools.MathUtil;

import java.math.BigDecimal;

public class PlantrawStorage {
    /**
     * 比例
     */
    private BigDecimal ratio;

    /**
     * 比例str
     */
    private String ratioStr;

    /**
     * 应发料量
     */
    private String needWeightStr;

    /**
     * 剩余量
     */
    private BigDecimal residueWeight;

    /**
     * 剩余量str
     */
    private String residueWeightStr;

    /**
     * Only the value 1 hides the name and description in init. init unboxes this field, so it must
     * be non-null by then.
     */
    private Integer _private;

    private Long plantrawId;

    private String plantrawDescription;

    private String plantrawCode;

    private String plantrawName;

    /**
     * 中药材名称str
     */
    private String plantrawNameStr;

    /**
     * 中药材描述str
     */
    private String plantrawDescriptionStr;

    /**
     * ratio and residueWeight go to MathUtil without a null check here. Both strings are set
     * before the privacy branch, so a NullPointerException from a null _private still leaves
     * ratioStr and residueWeightStr updated.
     */
    public void init() {
        setRatioStr(MathUtil.stripTrailingZeros(ratio));
        // Built by passing residueWeight and the constant 1000 to MathUtil.divide, then passing
        // that result to MathUtil.stripTrailingZeros; residueWeight itself stays unchanged.
        setResidueWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(residueWeight, new BigDecimal("1000"))));
        if (_private == 1) {
            // Both strings get the same placeholder, while plantrawName and plantrawDescription
            // keep the real values for their getters.
            setPlantrawNameStr("保密");
            setPlantrawDescriptionStr("保密");
        } else {
            setPlantrawNameStr(plantrawName);
            setPlantrawDescriptionStr(plantrawDescription);
        }
    }

    public BigDecimal getRatio() {
        return ratio;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }

    public Integer getPrivate() {
        return _private;
    }

    public void setPrivate(Integer privateFlag) {
        this._private = privateFlag;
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


    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public String getRatioStr() {
        return ratioStr;
    }

    public void setRatioStr(String ratioStr) {
        this.ratioStr = ratioStr;
    }

    public String getNeedWeightStr() {
        return needWeightStr;
    }

    public void setNeedWeightStr(String needWeightStr) {
        this.needWeightStr = needWeightStr;
    }

    public String getResidueWeightStr() {
        return residueWeightStr;
    }

    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }


    public String getPlantrawNameStr() {
        return plantrawNameStr;
    }

    public void setPlantrawNameStr(String plantrawNameStr) {
        this.plantrawNameStr = plantrawNameStr;
    }

    public String getPlantrawDescriptionStr() {
        return plantrawDescriptionStr;
    }

    public void setPlantrawDescriptionStr(String plantrawDescriptionStr) {
        this.plantrawDescriptionStr = plantrawDescriptionStr;
    }

}

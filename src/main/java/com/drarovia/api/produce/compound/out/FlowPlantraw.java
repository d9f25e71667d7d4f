/*
 * Holds one raw-material line of a production flow step and turns its raw values into display
 * strings. Callers set the source fields and then call init. init fills plantrawNameStr,
 * plantrawDescriptionStr, shouldWeighStr and ratioStr from plantrawName, plantrawDescription,
 * _private, shouldWeigh and ratio. Every other field only passes through its accessors.
 */
package com.drarovia.api.produce.compound.out;

import com.base.tools.MathUtil;

import java.math.BigDecimal;
import java.util.List;

public class FlowPlantraw {

    private Long plantrawId;

    /**
     * 中药材描述
     */
    private String plantrawDescription;

    /**
     * 中药材描述str
     */
    private String plantrawDescriptionStr;

    /**
     * 中药材编码
     */
    private String plantrawCode;

    /**
     * 中药材名称
     */
    private String plantrawName;

    /**
     * 中药材名称str
     */
    private String plantrawNameStr;

    /**
     * 比例
     */
    private BigDecimal ratio;

    /**
     * 比例String
     */
    private String ratioStr;

    /**
     * 应称重量
     */
    private BigDecimal shouldWeigh;

    /**
     * 应称重量String
     */
    private String shouldWeighStr;

    /**
     * 隐私
     */
    private Integer _private;

    /**
     * Stored and returned by reference; init neither reads nor changes this list.
     */
    private List<ConfectPlantraw> confectPlantraws;

    /**
     * 是否已打印标签
     */
    private boolean isPrintLabel;

    /**
     * 是否以g为单位
     */
    private boolean isUnitG;

    /**
     * 操作
     */
    private String operation;

    /**
     * 第几步
     */
    private int sort;

    /**
     * 初始化数据
     */
    public void init() {
        // _private is an Integer compared by value, so a null value is treated as not private.
        // Only 1 masks the name and description; any other value shows them.
        if (Integer.valueOf(1).equals(_private)) {
            // Both strings get the same fixed placeholder, while plantrawName and
            // plantrawDescription still hold the real values for their getters.
            setPlantrawNameStr("保密");
            setPlantrawDescriptionStr("保密");
        } else {
            // Copies the raw values at this moment, so a later setPlantrawName needs another init
            // call before plantrawNameStr reflects it.
            setPlantrawNameStr(plantrawName);
            setPlantrawDescriptionStr(plantrawDescription);
        }
        // A null shouldWeigh leaves shouldWeighStr as it was (null unless set earlier), because
        // init never clears it.
        if (shouldWeigh != null) {
            // Built by passing shouldWeigh and the constant 1000 to MathUtil.divide, then passing
            // that result to MathUtil.stripTrailingZeros; shouldWeigh itself is not changed.
            setShouldWeighStr(MathUtil.stripTrailingZeros(MathUtil.divide(shouldWeigh, new BigDecimal("1000"))));
        }
        // Same null rule as shouldWeigh: a null ratio leaves ratioStr untouched.
        if (ratio != null) {
            // ratio is not scaled; it only goes through MathUtil.stripTrailingZeros.
            setRatioStr(MathUtil.stripTrailingZeros(ratio));
        }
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

    public BigDecimal getRatio() {
        return ratio;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }

    /**
     * The accessors for _private are named getPrivate and setPrivate rather than after the field,
     * because private is a Java keyword and cannot be a field name.
     */
    public Integer getPrivate() {
        return _private;
    }

    public void setPrivate(Integer privateFlag) {
        this._private = privateFlag;
    }

    public List<ConfectPlantraw> getConfectPlantraws() {
        return confectPlantraws;
    }

    public void setConfectPlantraws(List<ConfectPlantraw> confectPlantraws) {
        this.confectPlantraws = confectPlantraws;
    }

    public BigDecimal getShouldWeigh() {
        return shouldWeigh;
    }

    public void setShouldWeigh(BigDecimal shouldWeigh) {
        this.shouldWeigh = shouldWeigh;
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

    public String getShouldWeighStr() {
        return shouldWeighStr;
    }

    public void setShouldWeighStr(String shouldWeighStr) {
        this.shouldWeighStr = shouldWeighStr;
    }

    public String getRatioStr() {
        return ratioStr;
    }

    public void setRatioStr(String ratioStr) {
        this.ratioStr = ratioStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * The accessors drop the is prefix of the boolean field, giving isPrintLabel and
     * setPrintLabel; isUnitG and setUnitG below follow the same pattern.
     */
    public boolean isPrintLabel() {
        return isPrintLabel;
    }

    public void setPrintLabel(boolean printLabel) {
        isPrintLabel = printLabel;
    }

    public int getSort() {
        return sort;
    }

    /**
     * sort is a primitive int, so it reads 0 until set.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isUnitG() {
        return isUnitG;
    }

    public void setUnitG(boolean unitG) {
        isUnitG = unitG;
    }
}

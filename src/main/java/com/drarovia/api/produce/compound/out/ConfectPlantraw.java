/*
 * One material row in a confect run. Stored fields carry ids, code, name, description, privacy
 * flag, batch, weight and statuses, and a second group of fields holds display values. init(model)
 * fills most of that second group from the stored fields. It must run after those fields are set,
 * because nothing else derives the display values.
 */
package com.drarovia.api.produce.compound.out;

import com.base.tools.MathUtil;

import java.math.BigDecimal;

public class ConfectPlantraw {

    //id
    private Long id;
    //搅拌机id
    private Long confectInfoId;
    //投料id
    private Long plantrawId;
    //投料描述
    private String plantrawDescription;
    //投料编号
    private String plantrawCode;
    //投料名称
    private String plantrawName;
    //是否私密 1：是，0：否
    private Integer _private;
    //投料批次号
    private String batchCode;
    //重量（G）
    private BigDecimal weight;
    //配方流程id
    private Long recipeFlowId;
    //称量状态：成品： 0、未手动完成，1 手动完成
    private Integer scalesStatus;
    //投料状态：  成品：0、未投料  1 已投料
    private Integer castStatus;
    //公司id
    private Long companyId;

    /**
     * weightStr, plantrawNameStr, plantrawDescriptionStr, operation and isSweep are written by
     * init. etWeight, ratioStr, isFeeding and isUnitG change only through their setters.
     */
    private String weightStr;
    private boolean isSweep;
    private BigDecimal etWeight;
    private String plantrawNameStr;
    private String plantrawDescriptionStr;
    private String ratioStr;
    private boolean isFeeding;
    private String operation;
    private boolean isUnitG;

    /**
     * model picks the operation label, and when model is 1 it also forces the row to count as
     * swept and scaled. A repeat call recomputes the labels from the current stored fields, but
     * scalesStatus stays at 1 once set here.
     */
    public void init(int model) {
        if (weight != null) {
            // Passes weight and 1000 to MathUtil.divide, then the result through
            // MathUtil.stripTrailingZeros. A null weight leaves weightStr as it was.
            setWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(weight, new BigDecimal("1000"))));
        }
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw. A null flag counts as not private.
        if (_private != null && _private == 1) {
            // Private rows show the fixed text "保密" for both name and description, while the real
            // values stay in the stored fields.
            setPlantrawNameStr("保密");
            setPlantrawDescriptionStr("保密");
        } else {
            setPlantrawNameStr(plantrawName);
            setPlantrawDescriptionStr(plantrawDescription);
        }
        // Only castStatus 1 takes this branch; null, 0 or any other value falls to the else
        // branch.
        if (castStatus != null && castStatus == 1) {
            setSweep(true);
            setOperation("已投料");
        } else {
            setSweep(false);
            // For example, castStatus 0 with model 1 gives "确认投料", and with model 0 it gives
            // "扫码投料".
            if (model == 1) {
                setOperation("确认投料");
            } else {
                setOperation("扫码投料");
            }
        }
        // Runs after the cast branch so that it overrides the setSweep(false) there, and
        // "H2O".equals copes with a null plantrawCode. It leaves operation alone, so an unfed H2O
        // row under model 0 keeps "扫码投料" while isSweep is true.
        if ("H2O".equals(plantrawCode) || model == 1) {
            isSweep = true;
            // Overwrites the stored scalesStatus, not a display field, so getScalesStatus returns
            // 1 afterwards.
            scalesStatus = 1;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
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
     * The field is named _private because private is a Java keyword, and these accessors expose it
     * as the Private property.
     */
    public Integer getPrivate() {
        return _private;
    }

    public void setPrivate(Integer privateFlag) {
        this._private = privateFlag;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public Long getRecipeFlowId() {
        return recipeFlowId;
    }

    public void setRecipeFlowId(Long recipeFlowId) {
        this.recipeFlowId = recipeFlowId;
    }

    public Integer getScalesStatus() {
        return scalesStatus;
    }

    public void setScalesStatus(Integer scalesStatus) {
        this.scalesStatus = scalesStatus;
    }

    public Integer getCastStatus() {
        return castStatus;
    }

    public void setCastStatus(Integer castStatus) {
        this.castStatus = castStatus;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    public boolean isSweep() {
        return isSweep;
    }

    public void setSweep(boolean sweep) {
        isSweep = sweep;
    }

    public BigDecimal getEtWeight() {
        return etWeight;
    }

    public void setEtWeight(BigDecimal etWeight) {
        this.etWeight = etWeight;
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

    public String getRatioStr() {
        return ratioStr;
    }

    public void setRatioStr(String ratioStr) {
        this.ratioStr = ratioStr;
    }

    public boolean isFeeding() {
        return isFeeding;
    }

    public void setFeeding(boolean feeding) {
        isFeeding = feeding;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public boolean isUnitG() {
        return isUnitG;
    }

    public void setUnitG(boolean unitG) {
        isUnitG = unitG;
    }
}

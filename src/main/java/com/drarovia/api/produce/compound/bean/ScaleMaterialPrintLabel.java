/*
 * Carries the data for one weighed material's label: the material's identity, spec and form, the
 * amount to add as text, the batch and product names, the equipment, the operator and checker
 * signatures, and the ids of its recipe flow and confect info. It is a plain Serializable holder
 * with no logic. Every field is a Long, Integer or String, so each one stays null until it is set.
 */
package com.drarovia.api.produce.compound.bean;

import java.io.Serializable;

public class ScaleMaterialPrintLabel implements Serializable {

    /**
     * Links the label to a recipe flow record by id; it has no default and stays null until set.
     */
    private Long recipeFlowId;

    /**
     * 物料Id
     */
    private Long plantrawId;

    /**
     * 物料代码
     */
    private String plantrawCode;
    /**
     * 物料名称
     */
    private String plantrawName;
    /**
     * 物料规格
     */
    private String plantrawDescription;
    /**
     * 形态
     */
    private String phenomenaName;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 应加量
     */
    private String shouldWeighStr;
    /**
     * 依据时间
     */
    private Long accordingTime;
    /**
     * 生产人签字
     */
    private String operateSignatureImg;
    /**
     * 复核人签字
     */
    private String checkSignatureImg;
    /**
     * 批号
     */
    private String orderCode;
    /**
     * 产品名称
     */
    private String productName;

    /**
     * Equipment code kept as plain text, with no lookup or check here.
     */
    private String equipmentCode;

    /**
     * Id of the confect info record the label belongs to; together with recipeFlowId it ties the
     * label back to its source records.
     */
    private Long confectInfoId;

    public Long getPlantrawId() {
        return plantrawId;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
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

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }

    public String getPhenomenaName() {
        return phenomenaName;
    }

    public void setPhenomenaName(String phenomenaName) {
        this.phenomenaName = phenomenaName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * The amount to add is kept as text, so any unit or rounding is applied by whoever sets it,
     * and nothing here parses it.
     */
    public String getShouldWeighStr() {
        return shouldWeighStr;
    }

    public void setShouldWeighStr(String shouldWeighStr) {
        this.shouldWeighStr = shouldWeighStr;
    }

    /**
     * Returned as a raw Long; its time unit is set by the caller that stores it, not by this
     * class.
     */
    public Long getAccordingTime() {
        return accordingTime;
    }

    public void setAccordingTime(Long accordingTime) {
        this.accordingTime = accordingTime;
    }

    /**
     * Signature images are held as Strings, in whatever form the caller stores them.
     */
    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    /**
     * Like the other ids, this may return null when no recipe flow has been set.
     */
    public Long getRecipeFlowId() {
        return recipeFlowId;
    }

    public void setRecipeFlowId(Long recipeFlowId) {
        this.recipeFlowId = recipeFlowId;
    }
}

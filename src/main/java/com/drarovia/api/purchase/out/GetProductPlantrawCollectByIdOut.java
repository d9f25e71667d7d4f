/*
 * Carries one plantraw row's quantity figures, names and status as a response value. Callers fill
 * the raw fields through setters and then call init, which derives the display fields from them.
 * init takes goodsName and chineseName from plantrawName and plantrawDescription, or replaces both
 * with the fixed label 保密 when privateFlag is nonzero. It also turns each of eight BigDecimal
 * quantities into a matching string field by dividing by 1000 and formatting the quotient with
 * MathUtil.stripTrailingZeros, writing "0" when the source is null. The string fields stay null
 * until init runs, and they do not follow later changes to their sources.
 */
package com.drarovia.api.purchase.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The string fields are derived state, so populate the raw values first; init reads those values
 * and overwrites every derived field.
 */
public class GetProductPlantrawCollectByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * ID
     */
    private Long id;
    
    /**
     * Passed through unchanged; init and the other methods here never read it.
     */
    private Long orderPlantrawDisposeId;
    
    /**
     * 订单编号
     */
    private String plantrawCode;
    
    /**
     * 规格
     */
    private String plantrawName;
    
    /**
     * Passed through as an identifier; init uses only the name and description, never this id.
     */
    private Long plantrawId;
    
    /**
     * Becomes chineseName in init when privateFlag is 0, and is hidden behind the masking label
     * otherwise.
     */
    private String plantrawDescription;
    
    /**
     * 是否保密字段
     */
    private Integer privateFlag;

    /**
     * 汇总数量
     */
    private BigDecimal collectWeight;

    /**
     * 订单状态
     */
    private Integer status;

    /**
     * 申购数量
     */
    private BigDecimal applyWeight;

    /**
     * 计划出库日期
     */
    private Long planDate;

    /**
     * 所属公司id
     */
    private Long companyId;
    
    /**
     * 订单数量（kg）
     */
    private String orderWeightStr;
    
    /**
     * 申购未采购数量（kg）
     */
    private String purchaseWeightStr;
    
    /**
     * 已采购待回货数量（kg）
     */
    private String backWeightStr;
    
    /**
     * 已回货未处理数量（kg）
     */
    private String handleWeightStr;
    
    /**
     * 库存数量
     */
    private String storageWeightStr;
    
    /**
     * 其他订单需求数量
     */
    private String otherWeightStr;
    
    /**
     * 剩余数量（kg）
     */
    private String residueWeightStr;
    
    /**
     * 申购单数量
     */
    private String subscribeWeightStr;
    
    /**
     * 申购未采购数量
     */
    private BigDecimal applyNotPurchasedWeight;
    
    /**
     * 已采购待回货数量
     */
    private BigDecimal purchasedBackYetWeight;
    
    /**
     * 已回货未处理数量 (半成品待计划)
     */
    private BigDecimal feedBackdUntreatedWeight;
    
    /**
     * 库存数量
     */
    private BigDecimal inventoryWeight;
    
    /**
     * 其他订单需求数量
     */
    private BigDecimal otherOrdersRequiredWeight;
    
    /**
     * 剩余数量（kg）
     */
    private BigDecimal residueWeight;
    
    /**
     * 物品名称
     */
    private String goodsName;
    
    /**
     * Set by init or by its own setter: it gets plantrawDescription when privateFlag is 0, and the
     * masking label otherwise.
     */
    private String chineseName;
    
    
    
    /**
     * Must run after all raw fields are set. Each call recomputes every derived field from the
     * current raw values. Running it again after a change refreshes them, and it replaces any
     * value set earlier through a derived setter.
     */
    public void init() {
        // privateFlag is unboxed for this comparison, so it must be non-null before init. Any
        // nonzero value, not only 1, takes the masking branch.
        if (privateFlag == 0) {
            setGoodsName(plantrawName);
            setChineseName(plantrawDescription);
        } else {
            setGoodsName("保密");
            setChineseName("保密");
        }
        if (collectWeight != null) {
            // Dividing by 1000 always gives a finite decimal, so divide without a MathContext
            // cannot throw here. For example, a collectWeight of 2500 gives 2.5, and 1234.5 gives
            // 1.2345.
            BigDecimal orderWeightStrBigDecimal = collectWeight.divide(new BigDecimal("1000"));
            setOrderWeightStr(MathUtil.stripTrailingZeros(orderWeightStrBigDecimal));
        } else {
            // A missing total shows as "0" rather than null, the same as the other seven
            // quantities below.
            setOrderWeightStr("0");
        }
        if (applyNotPurchasedWeight != null) {
            // Source and target names differ for every pair; this one maps applyNotPurchasedWeight
            // to purchaseWeightStr.
            BigDecimal purchaseWeightStrBigDecimal = applyNotPurchasedWeight.divide(new BigDecimal("1000"));
            setPurchaseWeightStr(MathUtil.stripTrailingZeros(purchaseWeightStrBigDecimal));
        } else {
            setPurchaseWeightStr("0");
        }
        if (purchasedBackYetWeight != null) {
            // purchasedBackYetWeight maps to backWeightStr.
            BigDecimal backWeightStrBigDecimal = purchasedBackYetWeight.divide(new BigDecimal("1000"));
            setBackWeightStr(MathUtil.stripTrailingZeros(backWeightStrBigDecimal));
        }else {
            setBackWeightStr("0");
        }
        if (feedBackdUntreatedWeight != null) {
            // feedBackdUntreatedWeight maps to handleWeightStr.
            BigDecimal handleWeightStrBigDecimal = feedBackdUntreatedWeight.divide(new BigDecimal("1000"));
            setHandleWeightStr(MathUtil.stripTrailingZeros(handleWeightStrBigDecimal));
        } else {
            setHandleWeightStr("0");
        }
        if (inventoryWeight != null) {
            // inventoryWeight maps to storageWeightStr.
            BigDecimal storageWeightStrBigDecimal = inventoryWeight.divide(new BigDecimal("1000"));
            setStorageWeightStr(MathUtil.stripTrailingZeros(storageWeightStrBigDecimal));
        } else {
            setStorageWeightStr("0");
        }
        if (otherOrdersRequiredWeight != null) {
            // otherOrdersRequiredWeight maps to otherWeightStr.
            BigDecimal otherWeightStrBigDecimal = otherOrdersRequiredWeight.divide(new BigDecimal("1000"));
            setOtherWeightStr(MathUtil.stripTrailingZeros(otherWeightStrBigDecimal));
        } else {
            setOtherWeightStr("0");
        }
        if (residueWeight != null) {
            // residueWeight is not computed from the other quantities here; it is only scaled as
            // supplied, so 500 becomes 0.5.
            BigDecimal residueWeightStrBigDecimal = residueWeight.divide(new BigDecimal("1000"));
            setResidueWeightStr(MathUtil.stripTrailingZeros(residueWeightStrBigDecimal));
        } else {
            setResidueWeightStr("0");
        }
        if (applyWeight != null) {
            // applyWeight, not applyNotPurchasedWeight, feeds subscribeWeightStr, so the two
            // strings can differ.
            BigDecimal subscribeWeightStrBigDecimal = applyWeight.divide(new BigDecimal("1000"));
            setSubscribeWeightStr(MathUtil.stripTrailingZeros(subscribeWeightStrBigDecimal));
        } else {
            setSubscribeWeightStr("0");
        }
        
    }
    
    public BigDecimal getInventoryWeight() {
        return inventoryWeight;
    }

    /**
     * Changing inventoryWeight after init leaves storageWeightStr stale until init runs again.
     */
    public void setInventoryWeight(BigDecimal inventoryWeight) {
        this.inventoryWeight = inventoryWeight;
    }

    public BigDecimal getOtherOrdersRequiredWeight() {
        return otherOrdersRequiredWeight;
    }

    public void setOtherOrdersRequiredWeight(BigDecimal otherOrdersRequiredWeight) {
        this.otherOrdersRequiredWeight = otherOrdersRequiredWeight;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    /**
     * Sets only the raw value; residueWeightStr follows it only after init.
     */
    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public String getSubscribeWeightStr() {
        return subscribeWeightStr;
    }

    /**
     * The next init call replaces any value set here.
     */
    public void setSubscribeWeightStr(String subscribeWeightStr) {
        this.subscribeWeightStr = subscribeWeightStr;
    }

    public String getPurchaseWeightStr() {
        return purchaseWeightStr;
    }

    public void setPurchaseWeightStr(String purchaseWeightStr) {
        this.purchaseWeightStr = purchaseWeightStr;
    }

    public String getBackWeightStr() {
        return backWeightStr;
    }

    public void setBackWeightStr(String backWeightStr) {
        this.backWeightStr = backWeightStr;
    }

    public String getHandleWeightStr() {
        return handleWeightStr;
    }

    public void setHandleWeightStr(String handleWeightStr) {
        this.handleWeightStr = handleWeightStr;
    }

    public String getStorageWeightStr() {
        return storageWeightStr;
    }

    public void setStorageWeightStr(String storageWeightStr) {
        this.storageWeightStr = storageWeightStr;
    }

    public String getOrderWeightStr() {
        return orderWeightStr;
    }

    public void setOrderWeightStr(String orderWeightStr) {
        this.orderWeightStr = orderWeightStr;
    }

    public String getOtherWeightStr() {
        return otherWeightStr;
    }

    public void setOtherWeightStr(String otherWeightStr) {
        this.otherWeightStr = otherWeightStr;
    }

    public String getResidueWeightStr() {
        return residueWeightStr;
    }

    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * init overwrites goodsName, so a value set here lasts only until init runs.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderPlantrawDisposeId() {
        return orderPlantrawDisposeId;
    }

    public void setOrderPlantrawDisposeId(Long orderPlantrawDisposeId) {
        this.orderPlantrawDisposeId = orderPlantrawDisposeId;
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
     * The accessor pair is named getPrivate/setPrivate, so JavaBeans-based mappers see a property
     * called private rather than privateFlag.
     */
    public Integer getPrivate() {
        return privateFlag;
    }

    /**
     * Any value other than 0 makes init mask both names.
     */
    public void setPrivate(Integer privateFlag) {
        this.privateFlag = privateFlag;
    }

    public BigDecimal getCollectWeight() {
        return collectWeight;
    }

    /**
     * Source for orderWeightStr once init runs.
     */
    public void setCollectWeight(BigDecimal collectWeight) {
        this.collectWeight = collectWeight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getApplyWeight() {
        return applyWeight;
    }

    /**
     * Source for subscribeWeightStr once init runs.
     */
    public void setApplyWeight(BigDecimal applyWeight) {
        this.applyWeight = applyWeight;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public BigDecimal getApplyNotPurchasedWeight() {
        return applyNotPurchasedWeight;
    }

    /**
     * Source for purchaseWeightStr once init runs.
     */
    public void setApplyNotPurchasedWeight(BigDecimal applyNotPurchasedWeight) {
        this.applyNotPurchasedWeight = applyNotPurchasedWeight;
    }

    public BigDecimal getPurchasedBackYetWeight() {
        return purchasedBackYetWeight;
    }

    /**
     * Source for backWeightStr once init runs.
     */
    public void setPurchasedBackYetWeight(BigDecimal purchasedBackYetWeight) {
        this.purchasedBackYetWeight = purchasedBackYetWeight;
    }

    public BigDecimal getFeedBackdUntreatedWeight() {
        return feedBackdUntreatedWeight;
    }

    /**
     * Source for handleWeightStr once init runs.
     */
    public void setFeedBackdUntreatedWeight(BigDecimal feedBackdUntreatedWeight) {
        this.feedBackdUntreatedWeight = feedBackdUntreatedWeight;
    }
    
}

/*
 * Serializable item describing one half-finished storage entry: its id, originating order,
 * remaining and other-order weights as BigDecimal, an expiry as a Long, nested instruct storage
 * rows, and selection state. Callers set the numeric fields and then call init(), which fills the
 * residue, other-order, expiry and use-weight display strings from them. maxUsefulWeightStr is
 * never derived here and must be set directly. Calling init() before the weights are set yields
 * "-" for the two weight strings.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 指定制品半成品库存返回明细
 */
public class GetAllHalfStorageByRecipeIdAndOrganizationIdItemOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;// 半成品仓储明细id
    private Long initOrderId;
    private String initOrderCode;
    private String initOrderName;
    private BigDecimal residueWeight;
    private BigDecimal otherOrderUsedWeight;
    private Long expirationDate;
    private List<InstructProductHalfStorage> instructProductHalfStorageList;
    private BigDecimal inputLimit;
    private BigDecimal maxUsefulWeight;
    private String maxUsefulWeightStr;
    private BigDecimal useWeight;
    private String useWeightStr;
    /**
     * A primitive boolean, so it defaults to false; because the accessors are named isCheck and
     * setCheck, JavaBeans introspection reports the property as check.
     */
    private boolean isCheck;
    /**
     * A primitive int, so it defaults to 0 rather than null when never set.
     */
    private int sort;
    private String orderBatchCode;//同一个批次下公用的code
    private String residueWeightStr;
    private String otherOrderUsedWeightStr;
    private String expirationDateStr;


    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInitOrderId() {
        return initOrderId;
    }

    public void setInitOrderId(Long initOrderId) {
        this.initOrderId = initOrderId;
    }

    public String getInitOrderCode() {
        return initOrderCode;
    }

    public void setInitOrderCode(String initOrderCode) {
        this.initOrderCode = initOrderCode;
    }

    public String getInitOrderName() {
        return initOrderName;
    }

    public void setInitOrderName(String initOrderName) {
        this.initOrderName = initOrderName;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public BigDecimal getOtherOrderUsedWeight() {
        return otherOrderUsedWeight;
    }

    public void setOtherOrderUsedWeight(BigDecimal otherOrderUsedWeight) {
        this.otherOrderUsedWeight = otherOrderUsedWeight;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public List<InstructProductHalfStorage> getInstructProductHalfStorageList() {
        return instructProductHalfStorageList;
    }

    public void setInstructProductHalfStorageList(List<InstructProductHalfStorage> instructProductHalfStorageList) {
        this.instructProductHalfStorageList = instructProductHalfStorageList;
    }

    public BigDecimal getInputLimit() {
        return inputLimit;
    }

    public void setInputLimit(BigDecimal inputLimit) {
        this.inputLimit = inputLimit;
    }

    public BigDecimal getMaxUsefulWeight() {
        return maxUsefulWeight;
    }

    public void setMaxUsefulWeight(BigDecimal maxUsefulWeight) {
        this.maxUsefulWeight = maxUsefulWeight;
    }

    public String getMaxUsefulWeightStr() {
        return maxUsefulWeightStr;
    }

    public void setMaxUsefulWeightStr(String maxUsefulWeightStr) {
        this.maxUsefulWeightStr = maxUsefulWeightStr;
    }

    public BigDecimal getUseWeight() {
        return useWeight;
    }

    public void setUseWeight(BigDecimal useWeight) {
        this.useWeight = useWeight;
    }

    public String getUseWeightStr() {
        return useWeightStr;
    }

    public void setUseWeightStr(String useWeightStr) {
        this.useWeightStr = useWeightStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getResidueWeightStr() {
        return residueWeightStr;
    }

    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }

    public String getOtherOrderUsedWeightStr() {
        return otherOrderUsedWeightStr;
    }

    public void setOtherOrderUsedWeightStr(String otherOrderUsedWeightStr) {
        this.otherOrderUsedWeightStr = otherOrderUsedWeightStr;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    /**
     * Builds the display strings. Each weight is divided by 1000 and passed to
     * MathUtil.stripTrailingZeros; for example, a residueWeight of 12500 divides to 12.5. Dividing
     * by 1000 always gives a terminating decimal, so the unrounded BigDecimal.divide cannot throw
     * ArithmeticException here.
     */
    public void init() {
        // A null residueWeight becomes "-" instead of being divided, which would throw
        // NullPointerException.
        this.setResidueWeightStr(this.residueWeight == null ? "-": MathUtil.stripTrailingZeros(this.residueWeight.divide(new BigDecimal(1000))));
        this.setOtherOrderUsedWeightStr(this.otherOrderUsedWeight == null ? "-": MathUtil.stripTrailingZeros(this.otherOrderUsedWeight.divide(new BigDecimal(1000))));
        // Unlike the two weights, the expiry gets no "-" fallback in this method; whatever
        // DateUtil.getDateYYYYMMDD_java returns for the value is stored.
        this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(this.expirationDate));
        // useWeightStr is set only for a positive useWeight. A null, zero or negative value leaves
        // it at its previous value, which is null unless setUseWeightStr was called, so a use
        // weight of 0 is never shown as "0".
        if(this.useWeight != null && this.useWeight.compareTo(BigDecimal.ZERO) > 0){
            this.setUseWeightStr(MathUtil.stripTrailingZeros(this.useWeight.divide(new BigDecimal(1000))));
        }
    }
}

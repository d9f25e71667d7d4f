/*
 * Records a weight drawn from a half-finished storage entry for one instruction line. It links the
 * instruction detail, the storage entry and the originating order by id. init() fills weightStr
 * from weight divided by 1000. A null weight shows as "0" here, where HalfStorages shows "-".
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class InstructProductHalfStorage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long instructProductId;//指令明细id

    private Long halfStorageId;//半成品库Id

    /**
     * Typed as Long here, while HalfStorScrap and HalfStorages hold the batch code as a String.
     */
    private Long orderBatchCode;//订单批次号

    private Long instructId;//指令Id

    private Long initOrderId;//订单Id

    private String initOrderCode;//订单编号

    private String initOrderName;//订单名称

    /**
     * Stored undivided; init() divides it by 1000 for weightStr.
     */
    private BigDecimal weight;//领用重量

    private Long createDate;//创建时间

    private Long companyId;//公司Id

    private String weightStr;

    /**
     * Never assigned in this class; the caller sets it.
     */
    private int sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstructProductId() {
        return instructProductId;
    }

    public void setInstructProductId(Long instructProductId) {
        this.instructProductId = instructProductId;
    }

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    public Long getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(Long orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public Long getInstructId() {
        return instructId;
    }

    public void setInstructId(Long instructId) {
        this.instructId = instructId;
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

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * A null weight short-circuits to "0" before divide is called, so this method never throws on
     * a missing weight. For example, 750 becomes 0.75.
     */
    public void init() {
        this.setWeightStr(weight == null ? "0" : MathUtil.stripTrailingZeros(weight.divide(new BigDecimal(1000))));
    }

    /**
     * A static accessor that returns the constant 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}

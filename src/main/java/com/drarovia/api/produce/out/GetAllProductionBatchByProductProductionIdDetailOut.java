/*
 * Carries one semi-finished stock entry of a batch (ids, code, weights, filling limit, check
 * status, expiry) and, through init, the display strings derived from it. Callers set the raw
 * fields first. init then divides the weights by 1000, formats the expiry as a date, maps the
 * check status code to a HalfCheckStatus name, and copies the receivable weight into needWeight.
 * isCheck and sort are set only through their own setters.
 */
package com.drarovia.api.produce.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfCheckStatus;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetAllProductionBatchByProductProductionIdDetailOut implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * 投料批次半成品信息编号
     * */
    private Long halfStorageId;

    /**
     * 投料批次编号
     * */
    private Long orderBatchId;

    /**
     * 半成品信息编号
     * */
    private String confectInfoCode;

    /**
     * 最多可接收重量
     * */
    private BigDecimal maxCanReceiveWeight;

    /**
     * 剩余重量
     * */
    private BigDecimal residueWeight;
    /**
     * Filled by init from residueWeight divided by 1000.
     */
    private String residueWeightStr;

    /**
     * 最多灌装次数
     * */
    private Integer maxFillingNum;

    /**
     * 检验状态
     * */
    private Integer cheackStatus;
    /**
     * Filled by init with the name of the HalfCheckStatus constant whose code equals cheackStatus;
     * stays null on a fresh object if none matches.
     */
    private String cheackStatusStr;

    /**
     * 有效期
     * */
    private Long expirationDate;
    /**
     * Filled by init from expirationDate through DateUtil's year-month-day formatter.
     */
    private String expirationDateStr;

    /**
     * 需要重量
     * */
    private BigDecimal needWeight;
    /**
     * Set by init only when maxCanReceiveWeight is above zero; otherwise it keeps its earlier
     * value.
     */
    private String needWeightStr;

    /**
     * 最多可接收重量
     * */
    private String maxCanReceiveWeightStr;

    /**
     * Read through isCheck and written through setCheck, so JavaBeans-style tools see the property
     * under the name check.
     */
    private boolean isCheck;

    /**
     * Not touched by init; only setSort assigns it.
     */
    private int sort;

    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public Integer getMaxFillingNum() {
        return maxFillingNum;
    }

    public void setMaxFillingNum(Integer maxFillingNum) {
        this.maxFillingNum = maxFillingNum;
    }

    public Integer getCheackStatus() {
        return cheackStatus;
    }

    public void setCheackStatus(Integer cheackStatus) {
        this.cheackStatus = cheackStatus;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public BigDecimal getMaxCanReceiveWeight() {
        return maxCanReceiveWeight;
    }

    public void setMaxCanReceiveWeight(BigDecimal maxCanReceiveWeight) {
        this.maxCanReceiveWeight = maxCanReceiveWeight;
    }

    public String getMaxCanReceiveWeightStr() {
        return maxCanReceiveWeightStr;
    }

    public void setMaxCanReceiveWeightStr(String maxCanReceiveWeightStr) {
        this.maxCanReceiveWeightStr = maxCanReceiveWeightStr;
    }

    public String getNeedWeightStr() {
        return needWeightStr;
    }

    public void setNeedWeightStr(String needWeightStr) {
        this.needWeightStr = needWeightStr;
    }

    public BigDecimal getNeedWeight() {
        return needWeight;
    }

    public void setNeedWeight(BigDecimal needWeight) {
        this.needWeight = needWeight;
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

    public String getCheackStatusStr() {
        return cheackStatusStr;
    }

    public void setCheackStatusStr(String cheackStatusStr) {
        this.cheackStatusStr = cheackStatusStr;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    /**
     * maxCanReceiveWeight and residueWeight are dereferenced with no null check, so a null in
     * either throws NullPointerException partway through and leaves the strings set before it in
     * place.
     */
    public void init() {
        // BigDecimal.divide with no rounding mode throws only on a non-terminating result, and
        // dividing by 1000 always terminates; for example 1500 becomes 1.5 before stripping.
        this.setMaxCanReceiveWeightStr(MathUtil.stripTrailingZeros(maxCanReceiveWeight.divide(new BigDecimal(1000))));
        this.setResidueWeightStr(MathUtil.stripTrailingZeros(residueWeight.divide(new BigDecimal(1000))));
        this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(this.expirationDate));
        // A code matching none of the four HalfCheckStatus constants leaves cheackStatusStr
        // unchanged.
        if(this.cheackStatus == HalfCheckStatus.CHECKING.status) {
            this.setCheackStatusStr(HalfCheckStatus.CHECKING.name);
        } else if((this.cheackStatus == HalfCheckStatus.QUALIFICATION.status)) {
            this.setCheackStatusStr(HalfCheckStatus.QUALIFICATION.name);
        } else if((this.cheackStatus == HalfCheckStatus.DISQUALIFICATION.status)) {
            this.setCheackStatusStr(HalfCheckStatus.DISQUALIFICATION.name);
        } else if((this.cheackStatus == HalfCheckStatus.EXPIRED.status)) {
            this.setCheackStatusStr(HalfCheckStatus.EXPIRED.name);
        }
        // needWeight shares the same instance as maxCanReceiveWeight; BigDecimal is immutable, so
        // neither field can change through the other.
        this.setNeedWeight(this.maxCanReceiveWeight);
        // compareTo ignores scale, so 0 and 0.00 both skip the string; for a zero or negative
        // weight needWeight is still set but needWeightStr keeps its earlier value.
        if(this.maxCanReceiveWeight.compareTo(new BigDecimal(0)) > 0) {
            this.setNeedWeightStr(MathUtil.stripTrailingZeros(maxCanReceiveWeight.divide(new BigDecimal(1000))));
        }
    }

    /**
     * Returns the fixed serialization version, which is 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

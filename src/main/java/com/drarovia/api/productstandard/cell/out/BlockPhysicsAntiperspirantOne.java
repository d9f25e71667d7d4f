/*
 * Holds one record covering two parallel measurement groups, Xzr and Xal. For both side a and side
 * b, each group has a P, V and Mt reading and a value, plus that group's own mistake and result
 * values. One unprefixed nValue, one text result and one judge code sit beside the two groups,
 * along with identifiers for data, company and item. No method computes or checks anything:
 * callers fill the record through setters and read it through getters, so every derived figure
 * must be worked out before it is set. All field types are serializable, so instances can be
 * Java-serialized.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsAntiperspirantOne implements Serializable {
    private Long id;
    /**
     * Each a-side field in this group has a b-side twin with the same suffix. Keep the two sides
     * matched when adding or removing a reading.
     */
    private BigDecimal aXzrPValue;
    private BigDecimal aXzrVValue;
    private BigDecimal aXzrMtValue;
    private BigDecimal aXzrValue;
    private BigDecimal bXzrPValue;
    private BigDecimal bXzrVValue;
    private BigDecimal bXzrMtValue;
    private BigDecimal bXzrValue;
    /**
     * Mistake and result values are kept per group, so Xzr and Xal each carry their own pair, and
     * setting one group's pair leaves the other's untouched.
     */
    private BigDecimal xzrMistakeValue;
    private BigDecimal xzrResultValue;

    /**
     * Mirrors the Xzr group field for field with Xal in its place, in the same order: a-side P, V,
     * Mt and value, then the b side, then mistake and result.
     */
    private BigDecimal aXalPValue;
    private BigDecimal aXalVValue;
    private BigDecimal aXalMtValue;
    private BigDecimal aXalValue;
    private BigDecimal bXalPValue;
    private BigDecimal bXalVValue;
    private BigDecimal bXalMtValue;
    private BigDecimal bXalValue;
    private BigDecimal xalMistakeValue;
    private BigDecimal xalResultValue;

    /**
     * nValue is the record's only unprefixed decimal and belongs to neither the Xzr nor the Xal
     * group.
     */
    private BigDecimal nValue;
    /**
     * One text result and one judge code cover the whole record, even though the two groups each
     * have their own numeric result.
     */
    private String result;
    private Integer judge;
    /**
     * The instrument codes and names are plain Strings, not collections, so any list they hold
     * must be encoded into the string by whoever sets it and decoded by whoever reads it.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * itemId is a primitive long, so it defaults to 0 and can never be null, unlike the Long
     * identifiers above. Auto-unboxing a null Long into setItemId throws NullPointerException.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getaXzrPValue() {
        return aXzrPValue;
    }

    /**
     * Like every setter here, this stores the reference as given, with no null or range check.
     * BigDecimal's immutability means the shared instance cannot change afterwards.
     */
    public void setaXzrPValue(BigDecimal aXzrPValue) {
        this.aXzrPValue = aXzrPValue;
    }

    public BigDecimal getaXzrVValue() {
        return aXzrVValue;
    }

    public void setaXzrVValue(BigDecimal aXzrVValue) {
        this.aXzrVValue = aXzrVValue;
    }

    public BigDecimal getaXzrMtValue() {
        return aXzrMtValue;
    }

    public void setaXzrMtValue(BigDecimal aXzrMtValue) {
        this.aXzrMtValue = aXzrMtValue;
    }

    public BigDecimal getaXzrValue() {
        return aXzrValue;
    }

    public void setaXzrValue(BigDecimal aXzrValue) {
        this.aXzrValue = aXzrValue;
    }

    public BigDecimal getbXzrPValue() {
        return bXzrPValue;
    }

    public void setbXzrPValue(BigDecimal bXzrPValue) {
        this.bXzrPValue = bXzrPValue;
    }

    public BigDecimal getbXzrVValue() {
        return bXzrVValue;
    }

    public void setbXzrVValue(BigDecimal bXzrVValue) {
        this.bXzrVValue = bXzrVValue;
    }

    public BigDecimal getbXzrMtValue() {
        return bXzrMtValue;
    }

    public void setbXzrMtValue(BigDecimal bXzrMtValue) {
        this.bXzrMtValue = bXzrMtValue;
    }

    public BigDecimal getbXzrValue() {
        return bXzrValue;
    }

    public void setbXzrValue(BigDecimal bXzrValue) {
        this.bXzrValue = bXzrValue;
    }

    public BigDecimal getXzrMistakeValue() {
        return xzrMistakeValue;
    }

    public void setXzrMistakeValue(BigDecimal xzrMistakeValue) {
        this.xzrMistakeValue = xzrMistakeValue;
    }

    public BigDecimal getXzrResultValue() {
        return xzrResultValue;
    }

    public void setXzrResultValue(BigDecimal xzrResultValue) {
        this.xzrResultValue = xzrResultValue;
    }

    public BigDecimal getaXalPValue() {
        return aXalPValue;
    }

    public void setaXalPValue(BigDecimal aXalPValue) {
        this.aXalPValue = aXalPValue;
    }

    public BigDecimal getaXalVValue() {
        return aXalVValue;
    }

    public void setaXalVValue(BigDecimal aXalVValue) {
        this.aXalVValue = aXalVValue;
    }

    public BigDecimal getaXalMtValue() {
        return aXalMtValue;
    }

    public void setaXalMtValue(BigDecimal aXalMtValue) {
        this.aXalMtValue = aXalMtValue;
    }

    public BigDecimal getaXalValue() {
        return aXalValue;
    }

    public void setaXalValue(BigDecimal aXalValue) {
        this.aXalValue = aXalValue;
    }

    public BigDecimal getbXalPValue() {
        return bXalPValue;
    }

    public void setbXalPValue(BigDecimal bXalPValue) {
        this.bXalPValue = bXalPValue;
    }

    public BigDecimal getbXalVValue() {
        return bXalVValue;
    }

    public void setbXalVValue(BigDecimal bXalVValue) {
        this.bXalVValue = bXalVValue;
    }

    public BigDecimal getbXalMtValue() {
        return bXalMtValue;
    }

    public void setbXalMtValue(BigDecimal bXalMtValue) {
        this.bXalMtValue = bXalMtValue;
    }

    public BigDecimal getbXalValue() {
        return bXalValue;
    }

    public void setbXalValue(BigDecimal bXalValue) {
        this.bXalValue = bXalValue;
    }

    public BigDecimal getXalMistakeValue() {
        return xalMistakeValue;
    }

    public void setXalMistakeValue(BigDecimal xalMistakeValue) {
        this.xalMistakeValue = xalMistakeValue;
    }

    public BigDecimal getXalResultValue() {
        return xalResultValue;
    }

    public void setXalResultValue(BigDecimal xalResultValue) {
        this.xalResultValue = xalResultValue;
    }

    /**
     * Bean introspection reads the getnValue and setnValue pair as property nValue: after dropping
     * get or set, the remaining name already starts in lower case, so it is kept as is.
     */
    public BigDecimal getnValue() {
        return nValue;
    }

    public void setnValue(BigDecimal nValue) {
        this.nValue = nValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public String getInstrumentCodeList() {
        return instrumentCodeList;
    }

    public void setInstrumentCodeList(String instrumentCodeList) {
        this.instrumentCodeList = instrumentCodeList;
    }

    public String getInstrumentNameList() {
        return instrumentNameList;
    }

    public void setInstrumentNameList(String instrumentNameList) {
        this.instrumentNameList = instrumentNameList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}

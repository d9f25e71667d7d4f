/*
 * Holds one record built from two parallel sets, a and b, each with two groups of four BigDecimal
 * values: XalMt, XalP, XalV and Xal, and XzrMt, XzrP, XzrV and Xzr. Each group has its own result
 * and mistake value, and a single nValue sits beside them with the block, item, instrument,
 * result, judge and type fields. Every accessor stores or returns one field. No method computes
 * the result or mistake values from the readings, so they reflect only what a caller set.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsAntiperspirantOneJoin {

    /**
     * The sixteen reading fields form a grid: set a or b, by group Xal or Xzr, by suffix Mt, P, V
     * or none. Every a field has a b partner with the same suffix, so keeping the grid complete
     * means adding or removing fields in pairs.
     */
    private BigDecimal aXalMtValue;

    private BigDecimal aXalPValue;

    private BigDecimal aXalVValue;

    private BigDecimal aXalValue;

    private BigDecimal aXzrMtValue;

    private  BigDecimal aXzrPValue;

    private BigDecimal aXzrVValue;

    private BigDecimal aXzrValue;

    private BigDecimal bXalMtValue;

    private BigDecimal bXalPValue;

    private BigDecimal bXalVValue;

    private BigDecimal bXalValue;

    private BigDecimal bXzrMtValue;

    private BigDecimal bXzrPValue;

    private BigDecimal bXzrVValue;

    private BigDecimal bXzrValue;

    private String blockCode;

    /**
     * dataId and id are Long and start null; itemId is a primitive long that starts at 0.
     */
    private Long dataId;

    private Long id;

    private String instrumentCodeList;

    private String instrumentNameList;

    private long itemId;

    /**
     * judge and type are Integer, so null marks them as unset, and unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer judge;

    /**
     * nValue is a single field, not split by set or group, and it is null until set.
     */
    private BigDecimal nValue;

    private String result;

    private Integer type;

    /**
     * The mistake and result values are kept per group, Xal and Xzr, but not per set a or b.
     */
    private BigDecimal xalMistakeValue;

    private BigDecimal xalResultValue;

    private BigDecimal xzrMistakeValue;

    private BigDecimal xzrResultValue;

    /**
     * The accessors list Xzr before Xal and keep each field's lower-case prefix, as in
     * getaXzrPValue and getnValue, so lookups by name must match that spelling.
     */
    public BigDecimal getaXzrPValue() {
        return aXzrPValue;
    }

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

    public BigDecimal getnValue() {
        return nValue;
    }

    public void setnValue(BigDecimal nValue) {
        this.nValue = nValue;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    /**
     * result is a free string held apart from xalResultValue and xzrResultValue; nothing here
     * derives one from the others.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}

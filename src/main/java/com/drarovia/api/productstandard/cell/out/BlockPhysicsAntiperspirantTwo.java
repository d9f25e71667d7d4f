/*
 * Holds one record of paired readings for side a and side b, each with Blank, C, V, M and W
 * values, alongside a mistake value, a numeric result, a text result, a judge code and the data,
 * company and item identifiers. It has no behaviour beyond field access: each setter stores its
 * argument and each getter returns it. Any calculation or judging therefore happens in the code
 * that fills the record. It implements Serializable, and every field type is serializable too.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsAntiperspirantTwo implements Serializable {
    private Long id;
    /**
     * The five a-side readings, Blank through W, are matched by the same five suffixes on the b
     * side. Keep the two sides with the same members.
     */
    private BigDecimal aBlankValue;
    private BigDecimal aCValue;
    private BigDecimal aVValue;
    private BigDecimal aMValue;
    private BigDecimal aWValue;
    private BigDecimal bBlankValue;
    private BigDecimal bCValue;
    private BigDecimal bVValue;
    private BigDecimal bMValue;
    private BigDecimal bWValue;
    /**
     * mistakeValue and resultValue are not derived from the readings here, and they remain null
     * until set.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    /**
     * The text result is independent of the decimal resultValue, and judge is a separate Integer
     * code, so all three must be set individually.
     */
    private String result;
    private Integer judge;
    /**
     * Both instrument fields hold a single String each, so any list of codes or names has to be
     * joined into and split out of that string by the calling code.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * Unlike the boxed identifiers, itemId is a primitive long that starts at 0 and cannot hold
     * null. A null Long passed to setItemId fails with NullPointerException on unboxing.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getaBlankValue() {
        return aBlankValue;
    }

    /**
     * Setters keep the caller's BigDecimal reference without validation, and null is accepted. The
     * reference is safe to share because BigDecimal instances cannot be modified.
     */
    public void setaBlankValue(BigDecimal aBlankValue) {
        this.aBlankValue = aBlankValue;
    }

    public BigDecimal getaCValue() {
        return aCValue;
    }

    public void setaCValue(BigDecimal aCValue) {
        this.aCValue = aCValue;
    }

    public BigDecimal getaVValue() {
        return aVValue;
    }

    public void setaVValue(BigDecimal aVValue) {
        this.aVValue = aVValue;
    }

    public BigDecimal getaMValue() {
        return aMValue;
    }

    public void setaMValue(BigDecimal aMValue) {
        this.aMValue = aMValue;
    }

    public BigDecimal getaWValue() {
        return aWValue;
    }

    public void setaWValue(BigDecimal aWValue) {
        this.aWValue = aWValue;
    }

    public BigDecimal getbBlankValue() {
        return bBlankValue;
    }

    public void setbBlankValue(BigDecimal bBlankValue) {
        this.bBlankValue = bBlankValue;
    }

    public BigDecimal getbCValue() {
        return bCValue;
    }

    public void setbCValue(BigDecimal bCValue) {
        this.bCValue = bCValue;
    }

    public BigDecimal getbVValue() {
        return bVValue;
    }

    public void setbVValue(BigDecimal bVValue) {
        this.bVValue = bVValue;
    }

    public BigDecimal getbMValue() {
        return bMValue;
    }

    public void setbMValue(BigDecimal bMValue) {
        this.bMValue = bMValue;
    }

    public BigDecimal getbWValue() {
        return bWValue;
    }

    public void setbWValue(BigDecimal bWValue) {
        this.bWValue = bWValue;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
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

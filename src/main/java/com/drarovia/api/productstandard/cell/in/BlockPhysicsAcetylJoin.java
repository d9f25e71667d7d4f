/*
 * Holds one record with two parallel sets of five BigDecimal values, prefixed a and b, with the
 * suffixes C4, C5, V9, V10 and X4. Alongside them are resultValue, mistakeValue, a result string,
 * Integer judge and type, and block, item and instrument identifiers. Each accessor simply stores
 * or returns its field. Nothing here combines the a and b sets into resultValue or mistakeValue,
 * so those hold only what a caller sets.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsAcetylJoin {

    /**
     * Each a field has a b field with the same suffix, so adding or renaming one member means
     * doing the same for its partner to keep the pairs aligned.
     */
    private BigDecimal aC4Value;

    private BigDecimal aC5Value;

    private BigDecimal aV9Value;

    private BigDecimal aV10Value;

    private BigDecimal aX4Value;

    private BigDecimal bC4Value;

    private BigDecimal bC5Value;

    private BigDecimal bV9Value;

    private BigDecimal bV10Value;

    private BigDecimal bX4Value;

    private String blockCode;

    /**
     * dataId and id are Long and stay null until set, while itemId below is a primitive long that
     * reads 0.
     */
    private Long dataId;

    private Long id;

    private String instrumentCodeList;

    private String instrumentNameList;

    private long itemId;

    /**
     * judge and type are Integer; reading either into an int while it is still null throws
     * NullPointerException.
     */
    private Integer judge;

    private BigDecimal mistakeValue;

    private String result;

    /**
     * resultValue and mistakeValue are separate fields with no link in this class to the ten
     * readings above.
     */
    private BigDecimal resultValue;

    private Integer type;

    /**
     * Accessor names keep the field's lower-case first letter, as in getaC4Value and setaC4Value,
     * so any code that looks these up by name must use that exact spelling.
     */
    public BigDecimal getaC4Value() {
        return aC4Value;
    }

    public void setaC4Value(BigDecimal aC4Value) {
        this.aC4Value = aC4Value;
    }

    public BigDecimal getaC5Value() {
        return aC5Value;
    }

    public void setaC5Value(BigDecimal aC5Value) {
        this.aC5Value = aC5Value;
    }

    public BigDecimal getaV9Value() {
        return aV9Value;
    }

    public void setaV9Value(BigDecimal aV9Value) {
        this.aV9Value = aV9Value;
    }

    public BigDecimal getaV10Value() {
        return aV10Value;
    }

    public void setaV10Value(BigDecimal aV10Value) {
        this.aV10Value = aV10Value;
    }

    public BigDecimal getaX4Value() {
        return aX4Value;
    }

    public void setaX4Value(BigDecimal aX4Value) {
        this.aX4Value = aX4Value;
    }

    public BigDecimal getbC4Value() {
        return bC4Value;
    }

    public void setbC4Value(BigDecimal bC4Value) {
        this.bC4Value = bC4Value;
    }

    public BigDecimal getbC5Value() {
        return bC5Value;
    }

    public void setbC5Value(BigDecimal bC5Value) {
        this.bC5Value = bC5Value;
    }

    public BigDecimal getbV9Value() {
        return bV9Value;
    }

    public void setbV9Value(BigDecimal bV9Value) {
        this.bV9Value = bV9Value;
    }

    public BigDecimal getbV10Value() {
        return bV10Value;
    }

    public void setbV10Value(BigDecimal bV10Value) {
        this.bV10Value = bV10Value;
    }

    public BigDecimal getbX4Value() {
        return bX4Value;
    }

    public void setbX4Value(BigDecimal bX4Value) {
        this.bX4Value = bX4Value;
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

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BigDecimal getResultValue() {
        return resultValue;
    }

    public void setResultValue(BigDecimal resultValue) {
        this.resultValue = resultValue;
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

/*
 * Holds one record's values in private fields, each with a plain getter and setter and no other
 * logic, so a getter returns the last value set or the field's default. The shared fields identify
 * and classify the record and carry its result. Two BigDecimal groups, prefixed a and b, each hold
 * six fields with the suffixes C1, C2, V1, D1, V2 and X1, and mistakeValue sits outside both
 * groups. No field is checked, and none is computed from another.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

public class BlockPhysicsPolysaccharideJoin {
    /**
     * Boxed fields such as id stay null until set, so code that reads them must handle null.
     */
    private Long id;
    private Long dataId;
    private String blockCode;
    private Integer type;
    private Integer judge;
    private String result;
    private BigDecimal resultValue;
    /**
     * This field is a primitive long, so it starts at 0 rather than null; an itemId that was never
     * set cannot be told apart from a real 0.
     */
    private long itemId;
    private String instrumentNameList;
    private String instrumentCodeList;
    /**
     * Each a field pairs with the b field of the same suffix, for six pairs in all. V1 and V2 are
     * separate fields, so aV1Value and aV2Value must not be swapped.
     */
    private BigDecimal aC1Value;
    private BigDecimal aC2Value;
    private BigDecimal aV1Value;
    private BigDecimal aD1Value;
    private BigDecimal aV2Value;
    private BigDecimal aX1Value;
    private BigDecimal bC1Value;
    private BigDecimal bC2Value;
    private BigDecimal bV1Value;
    private BigDecimal bD1Value;
    private BigDecimal bV2Value;
    private BigDecimal bX1Value;
    private BigDecimal mistakeValue;

    /**
     * The lowercase a after get keeps the JavaBeans property name aC1Value; getAC1Value would make
     * Introspector report AC1Value instead.
     */
    public BigDecimal getaC1Value() {
        return aC1Value;
    }

    /**
     * BigDecimal is immutable, so storing the caller's reference directly needs no defensive copy.
     */
    public void setaC1Value(BigDecimal aC1Value) {
        this.aC1Value = aC1Value;
    }

    public BigDecimal getaC2Value() {
        return aC2Value;
    }

    public void setaC2Value(BigDecimal aC2Value) {
        this.aC2Value = aC2Value;
    }

    public BigDecimal getaV1Value() {
        return aV1Value;
    }

    public void setaV1Value(BigDecimal aV1Value) {
        this.aV1Value = aV1Value;
    }

    public BigDecimal getaD1Value() {
        return aD1Value;
    }

    public void setaD1Value(BigDecimal aD1Value) {
        this.aD1Value = aD1Value;
    }

    public BigDecimal getaV2Value() {
        return aV2Value;
    }

    public void setaV2Value(BigDecimal aV2Value) {
        this.aV2Value = aV2Value;
    }

    public BigDecimal getaX1Value() {
        return aX1Value;
    }

    public void setaX1Value(BigDecimal aX1Value) {
        this.aX1Value = aX1Value;
    }

    public BigDecimal getbC1Value() {
        return bC1Value;
    }

    public void setbC1Value(BigDecimal bC1Value) {
        this.bC1Value = bC1Value;
    }

    public BigDecimal getbC2Value() {
        return bC2Value;
    }

    public void setbC2Value(BigDecimal bC2Value) {
        this.bC2Value = bC2Value;
    }

    public BigDecimal getbV1Value() {
        return bV1Value;
    }

    public void setbV1Value(BigDecimal bV1Value) {
        this.bV1Value = bV1Value;
    }

    public BigDecimal getbD1Value() {
        return bD1Value;
    }

    public void setbD1Value(BigDecimal bD1Value) {
        this.bD1Value = bD1Value;
    }

    public BigDecimal getbV2Value() {
        return bV2Value;
    }

    public void setbV2Value(BigDecimal bV2Value) {
        this.bV2Value = bV2Value;
    }

    public BigDecimal getbX1Value() {
        return bX1Value;
    }

    public void setbX1Value(BigDecimal bX1Value) {
        this.bX1Value = bX1Value;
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

    /**
     * Any Integer, including null, is stored as given; no range is enforced for judge or type.
     */
    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    /**
     * Returned as stored; nothing here computes it from the a and b values.
     */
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

    /**
     * The parameter is a primitive, so a null Long argument throws NullPointerException on
     * unboxing.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}

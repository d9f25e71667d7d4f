/*
 * Holds one record for the block tagged "physics_7_fluorine_scope": an Integer judge, a result
 * string, instrument code and name strings, eight BigDecimal readings, and the id, dataId, itemId
 * and type links. Nothing here computes or checks a field. Each getter returns exactly what its
 * setter last stored, so any relation between the a/b readings, xMistakeValue and xResult must be
 * kept by the code that fills the object. The class does not override equals or hashCode, so two
 * instances count as equal only when they are the same object.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsFluorineScope implements Serializable {
    /**
     * Fixing the ID at 1L stops Java serialization from deriving one from the class shape, so
     * adding or removing fields keeps older streams readable. A field absent from the stream is
     * left at its default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * judge is a boxed Integer, so null (never set) stays distinct from 0.
     */
    private Integer judge;
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * The a/b/x decimals are stored exactly as passed, with no scale or rounding. For example,
     * 1.50 and 1.5 stay different and are unequal under BigDecimal.equals.
     */
    private BigDecimal aCValue;
    private BigDecimal aMValue;
    private BigDecimal aXValue;
    private BigDecimal bCValue;
    private BigDecimal bMValue;
    private BigDecimal bXValue;
    private BigDecimal xMistakeValue;
    private BigDecimal xResult;
    private Long id;
    private String result;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * Every new instance starts with this literal, but setBlockCode can replace it on that object
     * alone. Serialization writes the current value. Deserialization takes the value from the
     * stream and does not re-run this initializer, so a stream lacking the field yields null.
     */
    private String blockCode = "physics_7_fluorine_scope";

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

    /**
     * The lowercase a after "get" makes JavaBeans introspection report the property as "aCValue",
     * matching the field. A getter named getACValue would instead yield "ACValue", because the
     * first two letters would both be uppercase.
     */
    public BigDecimal getaCValue() {
        return aCValue;
    }

    public void setaCValue(BigDecimal aCValue) {
        this.aCValue = aCValue;
    }

    public BigDecimal getaMValue() {
        return aMValue;
    }

    public void setaMValue(BigDecimal aMValue) {
        this.aMValue = aMValue;
    }

    public BigDecimal getaXValue() {
        return aXValue;
    }

    public void setaXValue(BigDecimal aXValue) {
        this.aXValue = aXValue;
    }

    public BigDecimal getbCValue() {
        return bCValue;
    }

    public void setbCValue(BigDecimal bCValue) {
        this.bCValue = bCValue;
    }

    public BigDecimal getbMValue() {
        return bMValue;
    }

    public void setbMValue(BigDecimal bMValue) {
        this.bMValue = bMValue;
    }

    public BigDecimal getbXValue() {
        return bXValue;
    }

    public void setbXValue(BigDecimal bXValue) {
        this.bXValue = bXValue;
    }

    public BigDecimal getxMistakeValue() {
        return xMistakeValue;
    }

    public void setxMistakeValue(BigDecimal xMistakeValue) {
        this.xMistakeValue = xMistakeValue;
    }

    public BigDecimal getxResult() {
        return xResult;
    }

    public void setxResult(BigDecimal xResult) {
        this.xResult = xResult;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}

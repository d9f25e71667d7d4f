/*
 * Holds the block tagged "physics_4_ph_double" as two parallel sides, a and b. Each side has its
 * own instrument code and name strings, two readings, a mean, a mistake value and a result string.
 * The sides share one judge and one set of id, dataId, itemId and type links. No side's mean or
 * mistake value is computed from its readings here. Each field keeps exactly what its setter
 * stored, so the caller keeps the two sides consistent.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsPhDouble implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A single judge covers both sides; there is no judge for each side separately.
     */
    private Integer judge;
    /**
     * Each side carries its own instrument strings, unlike BlockPhysicsPhSimple, which has one
     * code/name pair for the whole block.
     */
    private String aInstrumentCodeList;
    private String aInstrumentNameList;
    private String bInstrumentCodeList;
    private String bInstrumentNameList;
    private BigDecimal aOneValue;
    private BigDecimal aTwoValue;
    private BigDecimal bOneValue;
    private BigDecimal bTwoValue;
    /**
     * The means are stored, not derived. With aOneValue 7.10 and aTwoValue 7.20 set, aMeanValue
     * still holds whatever setaMeanValue last stored, or null if it was never called.
     */
    private BigDecimal aMeanValue;
    private BigDecimal bMeanValue;
    private Long id;
    /**
     * The two sides each have a result string, and the class has no combined result field.
     */
    private String aResult;
    private String bResult;
    private BigDecimal aMistakeValue;
    private BigDecimal bMistakeValue;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * Each instance starts with this literal, and the setter can overwrite it per object.
     */
    private String blockCode = "physics_4_ph_double";

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    /**
     * The lowercase a after "get" keeps the JavaBeans property name as "aInstrumentCodeList".
     * getAInstrumentCodeList would report "AInstrumentCodeList" instead.
     */
    public String getaInstrumentCodeList() {
        return aInstrumentCodeList;
    }

    public void setaInstrumentCodeList(String aInstrumentCodeList) {
        this.aInstrumentCodeList = aInstrumentCodeList;
    }

    public String getaInstrumentNameList() {
        return aInstrumentNameList;
    }

    public void setaInstrumentNameList(String aInstrumentNameList) {
        this.aInstrumentNameList = aInstrumentNameList;
    }

    public String getbInstrumentCodeList() {
        return bInstrumentCodeList;
    }

    public void setbInstrumentCodeList(String bInstrumentCodeList) {
        this.bInstrumentCodeList = bInstrumentCodeList;
    }

    public String getbInstrumentNameList() {
        return bInstrumentNameList;
    }

    public void setbInstrumentNameList(String bInstrumentNameList) {
        this.bInstrumentNameList = bInstrumentNameList;
    }

    public BigDecimal getaOneValue() {
        return aOneValue;
    }

    public void setaOneValue(BigDecimal aOneValue) {
        this.aOneValue = aOneValue;
    }

    public BigDecimal getaTwoValue() {
        return aTwoValue;
    }

    public void setaTwoValue(BigDecimal aTwoValue) {
        this.aTwoValue = aTwoValue;
    }

    public BigDecimal getbOneValue() {
        return bOneValue;
    }

    public void setbOneValue(BigDecimal bOneValue) {
        this.bOneValue = bOneValue;
    }

    public BigDecimal getbTwoValue() {
        return bTwoValue;
    }

    public void setbTwoValue(BigDecimal bTwoValue) {
        this.bTwoValue = bTwoValue;
    }

    public BigDecimal getaMeanValue() {
        return aMeanValue;
    }

    public void setaMeanValue(BigDecimal aMeanValue) {
        this.aMeanValue = aMeanValue;
    }

    public BigDecimal getbMeanValue() {
        return bMeanValue;
    }

    public void setbMeanValue(BigDecimal bMeanValue) {
        this.bMeanValue = bMeanValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getaResult() {
        return aResult;
    }

    public void setaResult(String aResult) {
        this.aResult = aResult;
    }

    public String getbResult() {
        return bResult;
    }

    public void setbResult(String bResult) {
        this.bResult = bResult;
    }

    public BigDecimal getaMistakeValue() {
        return aMistakeValue;
    }

    public void setaMistakeValue(BigDecimal aMistakeValue) {
        this.aMistakeValue = aMistakeValue;
    }

    public BigDecimal getbMistakeValue() {
        return bMistakeValue;
    }

    public void setbMistakeValue(BigDecimal bMistakeValue) {
        this.bMistakeValue = bMistakeValue;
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

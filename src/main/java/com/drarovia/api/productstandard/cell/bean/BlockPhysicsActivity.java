/*
 * Mutable, serializable record for the activity block. It holds two parallel groups of BigDecimal
 * inputs, prefixed a and b, each with C, V3, Mr, V1, V2, M0 and X1 values. Beside them sit
 * mistakeValue and resultValue, a result string, an integer judgement, instrument code and name
 * strings, and the usual ids. The class performs no calculation: every derived figure and the
 * judgement are stored exactly as the caller sets them. Setting the inputs therefore leaves
 * resultValue, mistakeValue, result and judge unchanged until they are set explicitly.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsActivity implements Serializable {

    /**
     * Default code for this block, which setBlockCode can replace.
     */
    private String blockCode = "physics_23_activity";

    private Long id;

    /**
     * The a group runs from aCValue to aX1Value; the b group below has the same seven members in
     * the same order, so a change to one group usually needs a matching change in the other.
     */
    private BigDecimal aCValue;

    private BigDecimal aV3Value;

    private BigDecimal aMrValue;

    private BigDecimal aV1Value;

    private BigDecimal aV2Value;

    private BigDecimal aM0Value;

    private BigDecimal aX1Value;

    /**
     * Start of the b group, the mirror of the a group above.
     */
    private BigDecimal bCValue;

    private BigDecimal bV3Value;

    private BigDecimal bMrValue;

    private BigDecimal bV1Value;

    private BigDecimal bV2Value;

    private BigDecimal bM0Value;

    private BigDecimal bX1Value;

    /**
     * Not derived from aX1Value or bX1Value here; the caller supplies it.
     */
    private BigDecimal mistakeValue;

    /**
     * A numeric figure held separately from the result string; neither is computed from the other.
     */
    private BigDecimal resultValue;

    private String result;

    /**
     * An Integer outside the JudgeResult type, so nothing prevents any value or null.
     */
    private Integer judge;

    /**
     * The code and name lists are independent strings, and their formats are not enforced here.
     */
    private String instrumentCodeList;

    private String instrumentNameList;

    private Integer type;

    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * A primitive long, so it defaults to 0 while the wrapper ids default to null.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The lowercase prefix letter after get is deliberate: introspection maps getaCValue to
     * property aCValue, whereas getACValue would become ACValue and no longer match the field
     * name.
     */
    public BigDecimal getaCValue() {
        return aCValue;
    }

    public void setaCValue(BigDecimal aCValue) {
        this.aCValue = aCValue;
    }

    public BigDecimal getaV3Value() {
        return aV3Value;
    }

    public void setaV3Value(BigDecimal aV3Value) {
        this.aV3Value = aV3Value;
    }

    public BigDecimal getaMrValue() {
        return aMrValue;
    }

    public void setaMrValue(BigDecimal aMrValue) {
        this.aMrValue = aMrValue;
    }

    public BigDecimal getaV1Value() {
        return aV1Value;
    }

    public void setaV1Value(BigDecimal aV1Value) {
        this.aV1Value = aV1Value;
    }

    public BigDecimal getaV2Value() {
        return aV2Value;
    }

    public void setaV2Value(BigDecimal aV2Value) {
        this.aV2Value = aV2Value;
    }

    public BigDecimal getaM0Value() {
        return aM0Value;
    }

    public void setaM0Value(BigDecimal aM0Value) {
        this.aM0Value = aM0Value;
    }

    public BigDecimal getaX1Value() {
        return aX1Value;
    }

    public void setaX1Value(BigDecimal aX1Value) {
        this.aX1Value = aX1Value;
    }

    /**
     * The same accessor naming holds for the b group, for example getbCValue maps to bCValue.
     */
    public BigDecimal getbCValue() {
        return bCValue;
    }

    public void setbCValue(BigDecimal bCValue) {
        this.bCValue = bCValue;
    }

    public BigDecimal getbV3Value() {
        return bV3Value;
    }

    public void setbV3Value(BigDecimal bV3Value) {
        this.bV3Value = bV3Value;
    }

    public BigDecimal getbMrValue() {
        return bMrValue;
    }

    public void setbMrValue(BigDecimal bMrValue) {
        this.bMrValue = bMrValue;
    }

    public BigDecimal getbV1Value() {
        return bV1Value;
    }

    public void setbV1Value(BigDecimal bV1Value) {
        this.bV1Value = bV1Value;
    }

    public BigDecimal getbV2Value() {
        return bV2Value;
    }

    public void setbV2Value(BigDecimal bV2Value) {
        this.bV2Value = bV2Value;
    }

    public BigDecimal getbM0Value() {
        return bM0Value;
    }

    public void setbM0Value(BigDecimal bM0Value) {
        this.bM0Value = bM0Value;
    }

    public BigDecimal getbX1Value() {
        return bX1Value;
    }

    public void setbX1Value(BigDecimal bX1Value) {
        this.bX1Value = bX1Value;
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}

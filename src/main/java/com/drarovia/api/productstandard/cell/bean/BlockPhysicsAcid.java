/*
 * Mutable, serializable record for the acid block. It holds two parallel groups of BigDecimal
 * readings, prefixed b and a, each with V0, C0, M0 and X0 values. Beside them sit mistakeValue and
 * acidValue, a result string, an integer judgement, instrument code and name strings, and the
 * usual ids. Nothing is computed here: acidValue, mistakeValue, result and judge are stored as
 * supplied, so whatever derives them from the readings must set them explicitly.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsAcid implements Serializable {

    /**
     * Default block code; setBlockCode can replace it.
     */
    private String blockCode = "physics_13_acid";

    private Long id;

    /**
     * The b group runs through bX0Value; the a group that follows mirrors it field for field.
     */
    private BigDecimal bV0Value;

    private BigDecimal bC0Value;

    private BigDecimal bM0Value;

    private BigDecimal bX0Value;

    private BigDecimal aV0Value;

    private BigDecimal aC0Value;

    private BigDecimal aM0Value;

    private BigDecimal aX0Value;

    /**
     * Supplied by the caller, never worked out here from the two groups.
     */
    private BigDecimal mistakeValue;

    /**
     * Also supplied from outside; changing a reading afterwards does not update it.
     */
    private BigDecimal acidValue;

    private String result;

    /**
     * An Integer that is independent of result; the two can disagree, because this class sets
     * neither from the other.
     */
    private Integer judge;

    /**
     * Two separate strings; nothing here keeps the code list and the name list in step or fixes
     * how their entries are separated.
     */
    private String instrumentCodeList;

    private String instrumentNameList;

    private Integer type;

    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * A primitive long, so an unset item reads as 0 instead of null.
     */
    private long itemId;

    /**
     * The lowercase b after get matters: bean introspection reads getbV0Value as property
     * bV0Value, matching the field, whereas getBV0Value would be read as property BV0Value, so
     * keep this form when renaming.
     */
    public BigDecimal getbV0Value() {
        return bV0Value;
    }

    public void setbV0Value(BigDecimal bV0Value) {
        this.bV0Value = bV0Value;
    }

    public BigDecimal getbC0Value() {
        return bC0Value;
    }

    public void setbC0Value(BigDecimal bC0Value) {
        this.bC0Value = bC0Value;
    }

    public BigDecimal getbM0Value() {
        return bM0Value;
    }

    public void setbM0Value(BigDecimal bM0Value) {
        this.bM0Value = bM0Value;
    }

    public BigDecimal getbX0Value() {
        return bX0Value;
    }

    public void setbX0Value(BigDecimal bX0Value) {
        this.bX0Value = bX0Value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The same naming rule applies to the a group: getaV0Value maps to property aV0Value.
     */
    public BigDecimal getaV0Value() {
        return aV0Value;
    }

    public void setaV0Value(BigDecimal aV0Value) {
        this.aV0Value = aV0Value;
    }

    public BigDecimal getaC0Value() {
        return aC0Value;
    }

    public void setaC0Value(BigDecimal aC0Value) {
        this.aC0Value = aC0Value;
    }

    public BigDecimal getaM0Value() {
        return aM0Value;
    }

    public void setaM0Value(BigDecimal aM0Value) {
        this.aM0Value = aM0Value;
    }

    public BigDecimal getaX0Value() {
        return aX0Value;
    }

    public void setaX0Value(BigDecimal aX0Value) {
        this.aX0Value = aX0Value;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public BigDecimal getAcidValue() {
        return acidValue;
    }

    public void setAcidValue(BigDecimal acidValue) {
        this.acidValue = acidValue;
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

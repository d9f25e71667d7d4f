/*
 * Holds one record of paired decimal readings: a set prefixed a and a mirror set prefixed b with
 * the same C4, C5, V9, V10 and X4 suffixes, plus a mistake value, a numeric result, a text result,
 * a judge code and identifiers tying the record to data, company and item. The class does no
 * arithmetic. Each setter stores its argument in its own field and each getter returns it, so
 * every figure must be computed by the code that fills the record. All field types are
 * serializable, so an instance can go through Java serialization as a whole.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsAcetyl implements Serializable {
    private Long id;
    /**
     * The a-prefixed fields and the b-prefixed fields below are two parallel sets with matching
     * suffixes. When adding or removing a reading, change both sides so each a field keeps its b
     * counterpart.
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
    /**
     * Nothing here derives mistakeValue or resultValue from the readings, so both stay null until
     * a caller sets them.
     */
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;
    /**
     * The text result and the decimal resultValue are separate fields, and setting one leaves the
     * other unchanged.
     */
    private String result;
    private Integer judge;
    /**
     * Both instrument fields are single Strings rather than collections, so the code that uses
     * them must pack any list into the string and parse it back out.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;
    /**
     * itemId is a primitive long, unlike the boxed id, dataId and companyId. It cannot be null and
     * reads 0 until set, and passing a null Long to setItemId throws NullPointerException during
     * auto-unboxing.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getaC4Value() {
        return aC4Value;
    }

    /**
     * Setters store the given reference without checks, so null is accepted. Because BigDecimal is
     * immutable, holding the caller's instance cannot let later changes leak in.
     */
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

/*
 * Holds one record of a single density determination made twice (One and Two), each with G0, G1,
 * G2 and D readings, plus a stored mistake value, mean value, result text and instrument code and
 * name lists. Its layout matches one liquid group of BlockPhysicsDensityTwoDouble without the
 * group prefix. The only logic, init, passes all ten BigDecimal fields through
 * MathUtil.stripTrailingZerosToBigDecimalByNull and stores each result through its setter. The
 * mean, mistake and result are never computed here.
 */
package com.drarovia.api.productstandard.cell.bean;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mutable bean. init runs only when a caller invokes it; construction and the setters never
 * trigger it.
 */
public class BlockPhysicsDensityTwoScope implements Serializable {

    /**
     * New instances start with this literal, but setBlockCode can replace it per instance.
     */
    private String blockCode = "physics_1_density_two_scope";
    private Long id;
    private Long itemId;
    /**
     * First reading set. The twoG0, twoG1, twoG2 and twoD fields below hold the second set in the
     * same slots.
     */
    private BigDecimal oneG0;
    private BigDecimal oneG1;
    private BigDecimal oneG2;
    private BigDecimal oneD;
    private BigDecimal twoG0;
    private BigDecimal twoG1;
    private BigDecimal twoG2;
    private BigDecimal twoD;
    /**
     * Stored as supplied, like meanValue. Nothing here derives them from the eight readings, so
     * they change only when a caller sets them.
     */
    private BigDecimal mistakeValue;
    private BigDecimal meanValue;
    private String result;
    /**
     * Codes and names are each one String. The class does no splitting or joining, so whoever
     * fills them sets the format.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    /**
     * Nullable wrappers, so an unset value reads as null rather than 0.
     */
    private Integer judge;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;


    /**
     * Each of the ten calls reads and writes only one field, so their order does not matter. The
     * result, the instrument lists and the ids stay untouched. A BigDecimal field added later
     * needs its own line here to be included.
     */
    public void init() {
        setOneG1(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oneG1));
        setOneD(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oneD));
        setOneG0(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oneG0));
        setOneG2(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oneG2));
        setTwoD(MathUtil.stripTrailingZerosToBigDecimalByNull(this.twoD));
        setTwoG0(MathUtil.stripTrailingZerosToBigDecimalByNull(this.twoG0));
        setTwoG1(MathUtil.stripTrailingZerosToBigDecimalByNull(this.twoG1));
        setTwoG2(MathUtil.stripTrailingZerosToBigDecimalByNull(this.twoG2));
        setMistakeValue(MathUtil.stripTrailingZerosToBigDecimalByNull(this.mistakeValue));
        setMeanValue(MathUtil.stripTrailingZerosToBigDecimalByNull(this.meanValue));
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public BigDecimal getOneG0() {
        return oneG0;
    }

    public void setOneG0(BigDecimal oneG0) {
        this.oneG0 = oneG0;
    }

    public BigDecimal getOneG1() {
        return oneG1;
    }

    public void setOneG1(BigDecimal oneG1) {
        this.oneG1 = oneG1;
    }

    public BigDecimal getOneG2() {
        return oneG2;
    }

    public void setOneG2(BigDecimal oneG2) {
        this.oneG2 = oneG2;
    }

    public BigDecimal getOneD() {
        return oneD;
    }

    public void setOneD(BigDecimal oneD) {
        this.oneD = oneD;
    }

    public BigDecimal getTwoG0() {
        return twoG0;
    }

    public void setTwoG0(BigDecimal twoG0) {
        this.twoG0 = twoG0;
    }

    public BigDecimal getTwoG1() {
        return twoG1;
    }

    public void setTwoG1(BigDecimal twoG1) {
        this.twoG1 = twoG1;
    }

    public BigDecimal getTwoG2() {
        return twoG2;
    }

    public void setTwoG2(BigDecimal twoG2) {
        this.twoG2 = twoG2;
    }

    public BigDecimal getTwoD() {
        return twoD;
    }

    public void setTwoD(BigDecimal twoD) {
        this.twoD = twoD;
    }

    public BigDecimal getMistakeValue() {
        return mistakeValue;
    }

    public void setMistakeValue(BigDecimal mistakeValue) {
        this.mistakeValue = mistakeValue;
    }

    public BigDecimal getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(BigDecimal meanValue) {
        this.meanValue = meanValue;
    }

    public String getResult() {
        return result;
    }

    /**
     * Free text set by callers. init does not touch it, and nothing here links it to meanValue or
     * judge.
     */
    public void setResult(String result) {
        this.result = result;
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

    /**
     * No check ties companyId to dataId or itemId; callers keep them consistent.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}

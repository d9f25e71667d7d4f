/*
 * Holds one two-column density test record for a block, with two parallel sets of fields, one
 * prefixed oil and one prefixed water. Each set has two readings of three parts (P1, P2, D), a
 * mistake value, a mean, a text result, and instrument code and name lists. Judge, type, status,
 * dataId and companyId are shared by both sets. Accessors store and return values unchanged, and
 * init is a separate step that passes all sixteen BigDecimal fields through
 * MathUtil.stripTrailingZerosToBigDecimalByNull, so it runs after the readings are set. Nothing in
 * the class computes the means, the mistake values or the judgement.
 */
package com.drarovia.api.productstandard.standard.entity;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 双柱密度
 */
public class BlockPhysicsDensityDouble implements Serializable {

    /**
     * Primitive long defaulting to 0, unlike the boxed id below, which is null until set.
     */
    private long itemId;
    private String blockCode;
    private Long id;

    /**
     * First oil reading. The oilTwo fields form the second reading with the same three parts, and
     * the water fields mirror both.
     */
    private BigDecimal oilOneP1;
    private BigDecimal oilOneP2;
    private BigDecimal oilOneD;

    private BigDecimal oilTwoP1;
    private BigDecimal oilTwoP2;
    private BigDecimal oilTwoD;

    /**
     * Stored as set; not derived here from the two oil readings.
     */
    private BigDecimal oilMistakeValue;

    /**
     * Filled in by callers; no averaging happens in this class.
     */
    private BigDecimal oilMeanValue;

    //判定
    private String oilResult;

    //仪器编号
    private String oilInstrumentCodeList;
    //仪器名称
    private String oilInstrumentNameList;

    //水
    private BigDecimal waterOneP1;
    /**
     * The water set mirrors the oil set field for field, so a change to one side's fields,
     * accessors or init step needs the same change on the other.
     */
    private BigDecimal waterOneP2;
    private BigDecimal waterOneD;

    private BigDecimal waterTwoP1;
    private BigDecimal waterTwoP2;
    private BigDecimal waterTwoD;

    /**
     * Water mistake and mean values, stored as given like their oil counterparts.
     */
    private BigDecimal waterMistakeValue;

    private BigDecimal waterMeanValue;

    //判定
    private String waterResult;

    //仪器编号
    private String waterInstrumentCodeList;
    //仪器名称
    private String waterInstrumentNameList;

    //判定结果 1是合格    0是不合格
    private Integer judge;

    /**
     * Shared by both sets; type, status, dataId and companyId are boxed and stay null until set.
     */
    private Integer type;

    /**
     * 项目的id
     */
    private Long dataId;

    private Integer status;

    private Long companyId;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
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

    public BigDecimal getOilOneP1() {
        return oilOneP1;
    }

    public void setOilOneP1(BigDecimal oilOneP1) {
        this.oilOneP1 = oilOneP1;
    }

    public BigDecimal getOilOneP2() {
        return oilOneP2;
    }

    public void setOilOneP2(BigDecimal oilOneP2) {
        this.oilOneP2 = oilOneP2;
    }

    public BigDecimal getOilOneD() {
        return oilOneD;
    }

    public void setOilOneD(BigDecimal oilOneD) {
        this.oilOneD = oilOneD;
    }

    public BigDecimal getOilTwoP1() {
        return oilTwoP1;
    }

    public void setOilTwoP1(BigDecimal oilTwoP1) {
        this.oilTwoP1 = oilTwoP1;
    }

    public BigDecimal getOilTwoP2() {
        return oilTwoP2;
    }

    public void setOilTwoP2(BigDecimal oilTwoP2) {
        this.oilTwoP2 = oilTwoP2;
    }

    public BigDecimal getOilTwoD() {
        return oilTwoD;
    }

    public void setOilTwoD(BigDecimal oilTwoD) {
        this.oilTwoD = oilTwoD;
    }

    public BigDecimal getOilMistakeValue() {
        return oilMistakeValue;
    }

    public void setOilMistakeValue(BigDecimal oilMistakeValue) {
        this.oilMistakeValue = oilMistakeValue;
    }

    public BigDecimal getOilMeanValue() {
        return oilMeanValue;
    }

    public void setOilMeanValue(BigDecimal oilMeanValue) {
        this.oilMeanValue = oilMeanValue;
    }

    public String getOilResult() {
        return oilResult;
    }

    /**
     * Text result stored unchanged; unlike the mould record, no zero value is rewritten here.
     */
    public void setOilResult(String oilResult) {
        this.oilResult = oilResult;
    }

    public String getOilInstrumentCodeList() {
        return oilInstrumentCodeList;
    }

    public void setOilInstrumentCodeList(String oilInstrumentCodeList) {
        this.oilInstrumentCodeList = oilInstrumentCodeList;
    }

    public String getOilInstrumentNameList() {
        return oilInstrumentNameList;
    }

    public void setOilInstrumentNameList(String oilInstrumentNameList) {
        this.oilInstrumentNameList = oilInstrumentNameList;
    }

    public BigDecimal getWaterOneP1() {
        return waterOneP1;
    }

    public void setWaterOneP1(BigDecimal waterOneP1) {
        this.waterOneP1 = waterOneP1;
    }

    public BigDecimal getWaterOneP2() {
        return waterOneP2;
    }

    public void setWaterOneP2(BigDecimal waterOneP2) {
        this.waterOneP2 = waterOneP2;
    }

    public BigDecimal getWaterOneD() {
        return waterOneD;
    }

    public void setWaterOneD(BigDecimal waterOneD) {
        this.waterOneD = waterOneD;
    }

    public BigDecimal getWaterTwoP1() {
        return waterTwoP1;
    }

    public void setWaterTwoP1(BigDecimal waterTwoP1) {
        this.waterTwoP1 = waterTwoP1;
    }

    public BigDecimal getWaterTwoP2() {
        return waterTwoP2;
    }

    public void setWaterTwoP2(BigDecimal waterTwoP2) {
        this.waterTwoP2 = waterTwoP2;
    }

    public BigDecimal getWaterTwoD() {
        return waterTwoD;
    }

    public void setWaterTwoD(BigDecimal waterTwoD) {
        this.waterTwoD = waterTwoD;
    }

    public BigDecimal getWaterMistakeValue() {
        return waterMistakeValue;
    }

    public void setWaterMistakeValue(BigDecimal waterMistakeValue) {
        this.waterMistakeValue = waterMistakeValue;
    }

    public BigDecimal getWaterMeanValue() {
        return waterMeanValue;
    }

    public void setWaterMeanValue(BigDecimal waterMeanValue) {
        this.waterMeanValue = waterMeanValue;
    }

    public String getWaterResult() {
        return waterResult;
    }

    public void setWaterResult(String waterResult) {
        this.waterResult = waterResult;
    }

    public String getWaterInstrumentCodeList() {
        return waterInstrumentCodeList;
    }

    public void setWaterInstrumentCodeList(String waterInstrumentCodeList) {
        this.waterInstrumentCodeList = waterInstrumentCodeList;
    }

    public String getWaterInstrumentNameList() {
        return waterInstrumentNameList;
    }

    public void setWaterInstrumentNameList(String waterInstrumentNameList) {
        this.waterInstrumentNameList = waterInstrumentNameList;
    }

    /**
     * One judge covers both the oil and the water sets; there is no per-set judgement field.
     */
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

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Normalises the oil set and then the water set. Each of the sixteen BigDecimal fields is
     * passed through MathUtil.stripTrailingZerosToBigDecimalByNull, and the returned value
     * replaces the field. Each step reads only its own field, so their order is free, and the
     * result, instrument and bookkeeping fields are not touched. Setters do not run this step, so
     * a reading changed after init keeps the form it was given until init is called again.
     */
    public void init() {
        //移液管校正值 A1
        oilOneP1 = MathUtil.stripTrailingZerosToBigDecimalByNull(oilOneP1);
        //空移液管玻璃容器的质量 lA
        oilOneP2 = MathUtil.stripTrailingZerosToBigDecimalByNull(oilOneP2);
        //移液管与蒸馏水质量的差数m1 -m2
        oilOneD = MathUtil.stripTrailingZerosToBigDecimalByNull(oilOneD);

        //移液管校正值 A1
        oilTwoP1 = MathUtil.stripTrailingZerosToBigDecimalByNull(oilTwoP1);

        //空移液管玻璃容器的质量 lA
        oilTwoP2 = MathUtil.stripTrailingZerosToBigDecimalByNull(oilTwoP2);
        //移液管与蒸馏水质量的差数m1 -m2
        oilTwoD = MathUtil.stripTrailingZerosToBigDecimalByNull(oilTwoD);

        //允许差与计算
        oilMistakeValue = MathUtil.stripTrailingZerosToBigDecimalByNull(oilMistakeValue);

        //平均值
        oilMeanValue = MathUtil.stripTrailingZerosToBigDecimalByNull(oilMeanValue);

//***********************************************************************

        //移液管校正值 A1
        waterOneP1 = MathUtil.stripTrailingZerosToBigDecimalByNull(waterOneP1);
        //空移液管玻璃容器的质量 lA
        waterOneP2 = MathUtil.stripTrailingZerosToBigDecimalByNull(waterOneP2);
        //移液管与蒸馏水质量的差数m1 -m2
        waterOneD = MathUtil.stripTrailingZerosToBigDecimalByNull(waterOneD);

        //移液管校正值 A1
        waterTwoP1 = MathUtil.stripTrailingZerosToBigDecimalByNull(waterTwoP1);

        //空移液管玻璃容器的质量 lA
        waterTwoP2 = MathUtil.stripTrailingZerosToBigDecimalByNull(waterTwoP2);
        //移液管与蒸馏水质量的差数m1 -m2
        waterTwoD = MathUtil.stripTrailingZerosToBigDecimalByNull(waterTwoD);

        //允许差与计算
        waterMistakeValue = MathUtil.stripTrailingZerosToBigDecimalByNull(waterMistakeValue);

        //平均值
        waterMeanValue = MathUtil.stripTrailingZerosToBigDecimalByNull(waterMeanValue);
    }
}

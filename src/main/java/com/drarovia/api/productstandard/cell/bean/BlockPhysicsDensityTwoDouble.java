/*
 * Holds one record of paired density readings for two liquids, an oil group and a water group.
 * Each group has two repeated readings (One and Two) of G0, G1, G2 and D, plus a stored mistake
 * value, mean value, result text and instrument code and name lists. Besides the accessors, the
 * only logic is init, which passes each of the twenty BigDecimal fields through
 * MathUtil.stripTrailingZerosToBigDecimalByNull and writes the returned value back through the
 * matching setter. Nothing here computes the mean, mistake or result from the readings; callers
 * fill them. Every field is a String, Long, Integer or BigDecimal, so the whole object can go
 * through Java serialization.
 */
package com.drarovia.api.productstandard.cell.bean;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mutable bean with no constructor logic. Neither construction nor any setter invokes init, so a
 * caller must call it explicitly.
 */
public class BlockPhysicsDensityTwoDouble implements Serializable {

    /**
     * Every new instance starts with the literal below, but the public setter lets a caller
     * replace it, so a stored code can differ from this default.
     */
    private String blockCode = "physics_1_density_two_double";
    private Long id;
    private Long itemId;
    /**
     * Readings of the first oil determination. The oilTwo fields below hold the second
     * determination in the same four slots.
     */
    private BigDecimal oilOneG0;
    private BigDecimal oilOneG1;
    private BigDecimal oilOneG2;
    private BigDecimal oilOneD;
    private BigDecimal oilTwoG0;
    private BigDecimal oilTwoG1;
    private BigDecimal oilTwoG2;
    private BigDecimal oilTwoD;
    /**
     * Stored as supplied, like oilMeanValue below. No method in this class derives either value
     * from the eight oil readings, so changing a reading leaves them as they were until a caller
     * sets them again.
     */
    private BigDecimal oilMistakeValue;
    private BigDecimal oilMeanValue;
    private String oilResult;
    /**
     * The codes and the names are each kept as a single String. This class neither splits nor
     * joins them, so the code that fills them sets any list format.
     */
    private String oilInstrumentCodeList;
    private String oilInstrumentNameList;
    /**
     * The water group mirrors the oil group field for field, and init treats both groups the same
     * way.
     */
    private BigDecimal waterOneG0;
    private BigDecimal waterOneG1;
    private BigDecimal waterOneG2;
    private BigDecimal waterOneD;
    private BigDecimal waterTwoG0;
    private BigDecimal waterTwoG1;
    private BigDecimal waterTwoG2;
    private BigDecimal waterTwoD;
    private BigDecimal waterMistakeValue;
    private BigDecimal waterMeanValue;
    private String waterResult;
    private String waterInstrumentCodeList;
    private String waterInstrumentNameList;
    /**
     * These are nullable wrappers, so a value that was never set reads as null rather than 0.
     */
    private Integer judge;
    private Integer type;
    private Long dataId;
    private Integer status;
    private Long companyId;


    /**
     * Rewrites each BigDecimal field with the value that
     * MathUtil.stripTrailingZerosToBigDecimalByNull returns for its current value, water fields
     * first and then oil. Each call reads and writes only its own field, so the order of the
     * twenty calls does not change the outcome. String, Integer and Long fields are left as they
     * are. The writes go through the public setters, so any logic added to those setters also runs
     * here.
     */
    public void init() {
        // The calls cover G1, D, G0 and G2 of reading one, then D, G0, G1 and G2 of reading two,
        // then the mistake and mean values: ten fields in the water group.
        setWaterOneG1(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterOneG1));
        setWaterOneD(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterOneD));
        setWaterOneG0(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterOneG0));
        setWaterOneG2(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterOneG2));
        setWaterTwoD(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterTwoD));
        setWaterTwoG0(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterTwoG0));
        setWaterTwoG1(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterTwoG1));
        setWaterTwoG2(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterTwoG2));
        setWaterMistakeValue(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterMistakeValue));
        setWaterMeanValue(MathUtil.stripTrailingZerosToBigDecimalByNull(this.waterMeanValue));

        // The oil block repeats the water block for the ten oil BigDecimal fields. A new
        // BigDecimal field needs its own line in the matching block, or init leaves it untouched.
        setOilOneG1(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilOneG1));
        setOilOneD(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilOneD));
        setOilOneG0(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilOneG0));
        setOilOneG2(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilOneG2));
        setOilTwoD(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilTwoD));
        setOilTwoG0(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilTwoG0));
        setOilTwoG1(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilTwoG1));
        setOilTwoG2(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilTwoG2));
        setOilMistakeValue(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilMistakeValue));
        setOilMeanValue(MathUtil.stripTrailingZerosToBigDecimalByNull(this.oilMeanValue));

    }

    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Overwrites the default code for this instance; the class applies no check, so null or any
     * other string is kept as given.
     */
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

    public BigDecimal getOilOneG0() {
        return oilOneG0;
    }

    public void setOilOneG0(BigDecimal oilOneG0) {
        this.oilOneG0 = oilOneG0;
    }

    public BigDecimal getOilOneG1() {
        return oilOneG1;
    }

    public void setOilOneG1(BigDecimal oilOneG1) {
        this.oilOneG1 = oilOneG1;
    }

    public BigDecimal getOilOneG2() {
        return oilOneG2;
    }

    public void setOilOneG2(BigDecimal oilOneG2) {
        this.oilOneG2 = oilOneG2;
    }

    public BigDecimal getOilOneD() {
        return oilOneD;
    }

    public void setOilOneD(BigDecimal oilOneD) {
        this.oilOneD = oilOneD;
    }

    public BigDecimal getOilTwoG0() {
        return oilTwoG0;
    }

    public void setOilTwoG0(BigDecimal oilTwoG0) {
        this.oilTwoG0 = oilTwoG0;
    }

    public BigDecimal getOilTwoG1() {
        return oilTwoG1;
    }

    public void setOilTwoG1(BigDecimal oilTwoG1) {
        this.oilTwoG1 = oilTwoG1;
    }

    public BigDecimal getOilTwoG2() {
        return oilTwoG2;
    }

    public void setOilTwoG2(BigDecimal oilTwoG2) {
        this.oilTwoG2 = oilTwoG2;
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

    /**
     * init also writes this field through this setter, replacing the value set here with the
     * helper's result for it.
     */
    public void setOilMeanValue(BigDecimal oilMeanValue) {
        this.oilMeanValue = oilMeanValue;
    }

    public String getOilResult() {
        return oilResult;
    }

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

    public BigDecimal getWaterOneG0() {
        return waterOneG0;
    }

    public void setWaterOneG0(BigDecimal waterOneG0) {
        this.waterOneG0 = waterOneG0;
    }

    public BigDecimal getWaterOneG1() {
        return waterOneG1;
    }

    public void setWaterOneG1(BigDecimal waterOneG1) {
        this.waterOneG1 = waterOneG1;
    }

    public BigDecimal getWaterOneG2() {
        return waterOneG2;
    }

    public void setWaterOneG2(BigDecimal waterOneG2) {
        this.waterOneG2 = waterOneG2;
    }

    public BigDecimal getWaterOneD() {
        return waterOneD;
    }

    public void setWaterOneD(BigDecimal waterOneD) {
        this.waterOneD = waterOneD;
    }

    public BigDecimal getWaterTwoG0() {
        return waterTwoG0;
    }

    public void setWaterTwoG0(BigDecimal waterTwoG0) {
        this.waterTwoG0 = waterTwoG0;
    }

    public BigDecimal getWaterTwoG1() {
        return waterTwoG1;
    }

    public void setWaterTwoG1(BigDecimal waterTwoG1) {
        this.waterTwoG1 = waterTwoG1;
    }

    public BigDecimal getWaterTwoG2() {
        return waterTwoG2;
    }

    public void setWaterTwoG2(BigDecimal waterTwoG2) {
        this.waterTwoG2 = waterTwoG2;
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

    /**
     * Like every water BigDecimal setter, this one is called by init with the helper's result for
     * the current field value.
     */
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
     * Nothing in the class checks companyId, dataId or itemId against each other; callers are
     * responsible for keeping them consistent.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}

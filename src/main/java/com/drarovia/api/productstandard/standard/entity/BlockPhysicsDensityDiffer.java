/*
 * Holds one density-difference test record for a block: a density value, two sets of three
 * readings (P1, P2, D), a mistake value and a mean, the text result with its request and judgement
 * strings, the instruments and the ids. Setters store their arguments as given. init is a separate
 * step that passes every BigDecimal field through MathUtil.stripTrailingZerosToBigDecimalByNull
 * and writes the returned value back. Callers therefore set the readings first and call init
 * afterwards, because a value set after init is not processed again.
 */
package com.drarovia.api.productstandard.standard.entity;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 密度差
 */
public class BlockPhysicsDensityDiffer implements Serializable {

    private long itemId;

    /**
     * Free-text request and judgement strings kept next to result; nothing in the class fills or
     * checks them.
     */
    private String requestStr;
    private String judgeStr;

    private String blockCode;

    private Long id;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Declared after the itemId accessors; field order has no effect, and init normalises this
     * field together with the other eight BigDecimal fields.
     */
    private BigDecimal value;

    /**
     * First reading set. The second set below has the same three parts, and the class never
     * computes D, mistakeValue or meanValue from them.
     */
    private BigDecimal oneP1;
    private BigDecimal oneP2;
    private BigDecimal oneD;

    private BigDecimal twoP1;
    private BigDecimal twoP2;
    private BigDecimal twoD;

    private BigDecimal mistakeValue;

    private BigDecimal meanValue;
    //判定
    private String result;

    //仪器编号
    private String instrumentCodeList;
    //仪器名称
    private String instrumentNameList;

    /**
     * Integer judgement kept apart from the text result; it is boxed, so it is null until set.
     */
    private Integer judge;

    private Integer type;
    //项目id
    private Long dataId;

    private Integer status;

    private Long companyId;


    public String getRequestStr() {
        return requestStr;
    }

    public void setRequestStr(String requestStr) {
        this.requestStr = requestStr;
    }

    public String getJudgeStr() {
        return judgeStr;
    }

    public void setJudgeStr(String judgeStr) {
        this.judgeStr = judgeStr;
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

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getOneP1() {
        return oneP1;
    }

    public void setOneP1(BigDecimal oneP1) {
        this.oneP1 = oneP1;
    }

    public BigDecimal getOneP2() {
        return oneP2;
    }

    public void setOneP2(BigDecimal oneP2) {
        this.oneP2 = oneP2;
    }

    public BigDecimal getOneD() {
        return oneD;
    }

    public void setOneD(BigDecimal oneD) {
        this.oneD = oneD;
    }

    public BigDecimal getTwoP1() {
        return twoP1;
    }

    public void setTwoP1(BigDecimal twoP1) {
        this.twoP1 = twoP1;
    }

    public BigDecimal getTwoP2() {
        return twoP2;
    }

    public void setTwoP2(BigDecimal twoP2) {
        this.twoP2 = twoP2;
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

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Calls MathUtil.stripTrailingZerosToBigDecimalByNull on each of the nine BigDecimal fields in
     * turn and assigns the result back to the same field. Each call reads only its own field, so
     * the order of the steps does not matter. String, Integer and Long fields are left as they
     * are. Calling init again passes each field through the same call once more.
     */
    public void init() {
        //密度
        value = MathUtil.stripTrailingZerosToBigDecimalByNull(value);
        //移液管校正值 A1
        oneP1 = MathUtil.stripTrailingZerosToBigDecimalByNull(oneP1);

        //空移液管玻璃容器的质量 lA
        oneP2 = MathUtil.stripTrailingZerosToBigDecimalByNull(oneP2);
        //移液管与蒸馏水质量的差数m1 -m2
        oneD = MathUtil.stripTrailingZerosToBigDecimalByNull(oneD);

        //移液管校正值 A1
        twoP1 = MathUtil.stripTrailingZerosToBigDecimalByNull(twoP1);

        //空移液管玻璃容器的质量 lA
        twoP2 = MathUtil.stripTrailingZerosToBigDecimalByNull(twoP2);
        //移液管与蒸馏水质量的差数m1 -m2
        twoD = MathUtil.stripTrailingZerosToBigDecimalByNull(twoD);


        // The mistake and mean values go through the same call as the raw readings, so all nine
        // BigDecimal fields are handled alike.
        mistakeValue = MathUtil.stripTrailingZerosToBigDecimalByNull(mistakeValue);

        meanValue = MathUtil.stripTrailingZerosToBigDecimalByNull(meanValue);

    }
}

/*
 * Holds one plate's colony count, its allowed range and dilution, and classifies the count into a
 * ValueAnnotation status that GermContext and the strategies read.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.bean;

import com.gallatix.jndproductstandard.cell.germstrategy.ValueAnnotation;

import java.math.BigDecimal;

/**
 * 符合国标检验规定类
 */
public class GermBean {
    /**
     * 是否符合报告菌落值
     */
    private int status;

    /**
     * 菌落数
     */
    private BigDecimal value;

    /**
     * 单个菌落标准最小值
     */
    private BigDecimal min;

    /**
     * 单个菌落标准最大值
     */
    private BigDecimal max;

    /**
     * 稀释度，如：100,10
     */
    private BigDecimal dilution;

    /**
     * A malformed string throws NumberFormatException before any field changes. Zero is tested
     * first, so value 0 is ZERO even when min is 0; the range is inclusive, e.g. min 30, max 300
     * makes 30 and 300 MID, 25 MIN and 301 MAX.
     */
    public void setValue(String value, String min, String max) {
        BigDecimal valueNew = new BigDecimal(value);
        BigDecimal minNew = new BigDecimal(min);
        BigDecimal maxNew = new BigDecimal(max);
        if(valueNew.compareTo(new BigDecimal(ValueAnnotation.ZERO)) == 0) {
            //无菌落生长
            status = ValueAnnotation.ZERO;
        } else if(valueNew.compareTo(minNew) > -1 && (valueNew.compareTo(maxNew) < 1)) {
            //在范围内
            status = ValueAnnotation.MID;
        } else if(valueNew.compareTo(minNew) < 0) {
            //小于最小值
            status = ValueAnnotation.MIN;
        } else {
            status = ValueAnnotation.MAX;
        }
        this.value = valueNew;
        this.max = maxNew;
        this.min = minNew;
    }


    public BigDecimal getMax() {
        return max;
    }

    /**
     * Changing min or max here does not recompute status.
     */
    public void setMax(BigDecimal max) {
        this.max = max;
    }

    public BigDecimal getMin() {
        return min;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }

    /**
     * Until this is called dilution is null, and strategies that multiply by it fail.
     */
    public void setDilution(String dilution) {
        this.dilution = new BigDecimal(dilution);
    }

    public BigDecimal getValue() {
        return this.value;
    }

    public BigDecimal getDilution() {
        return dilution;
    }

    public int getStatus() {
        return status;
    }


}

/*
 * Range and order checks on BigDecimal values. Every check uses compareTo, so scale is ignored and
 * 2.0 equals 2.00. Every range includes its bounds.
 */
package com.gallatix.jndproductstandard.util;

import java.math.BigDecimal;

/**
 * decimal判断.<br>
 */
public class BigDecimalCompareUtils {

    /**
     * @desc 在范围内
     */
    public static boolean compareValue(String temp, String overtemp, String lower) {
        // new BigDecimal throws NumberFormatException for non-numeric text and
        // NullPointerException for null.
        BigDecimal tempDecimal = new BigDecimal(temp);
        BigDecimal overTempDecimal = new BigDecimal(overtemp);
        BigDecimal lowerDecimal = new BigDecimal(lower);
        return compareValue(tempDecimal, overTempDecimal, lowerDecimal);
    }

    /**
     * @desc 在范围内
     */
    public static boolean compareValue(BigDecimal temp, BigDecimal overtemp, BigDecimal low) {
        // Takes the upper bound before the lower; a value equal to either bound passes.
        if (temp.compareTo(low) < 0) {
            // 小于下限值
            return false;
        } else if (temp.compareTo(overtemp) > 0) {
            // 大于上限值
            return false;
        } else {
            return true;
        }
    }

    /**
     * @desc 比较是否在默认值上下浮动范围内
     */
    public static boolean compareBigDecimalByFix(BigDecimal temp, BigDecimal defaultValue, BigDecimal fix) {
        // A default of 10 with fix 0.5 gives the range [9.5, 10.5], so 10.5 passes and 10.6 fails.
        // A negative fix puts min above max, and then no value passes.
        BigDecimal minValue = defaultValue.subtract(fix);
        BigDecimal maxValue = defaultValue.add(fix);
        int minCompare = temp.compareTo(minValue);
        int maxCompare = temp.compareTo(maxValue);
        // "> -1" and "< 1" mean at least min and at most max.
        if (minCompare > -1 && maxCompare < 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @desc 比较是否在最小值与最大值之间
     */
    public static boolean compareBigDecimalByScope(BigDecimal temp, BigDecimal maxValue, BigDecimal minValue) {
        // The maximum is passed before the minimum; if they are swapped, the range is empty and
        // the result is false.
        int minCompare = temp.compareTo(minValue);
        int maxCompare = temp.compareTo(maxValue);
        if (minCompare > -1 && maxCompare < 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * @desc 比较第一个值是否不大于第二个值
     */
    public static boolean compareBigDecimalByLess(BigDecimal temp1, BigDecimal temp2) {
        int maxCompare = temp1.compareTo(temp2);
        if (maxCompare < 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @desc 比较第一个值是否不小于第二个值
     */
    public static boolean compareBigDecimalByMax(BigDecimal temp1, BigDecimal temp2) {
        int maxCompare = temp1.compareTo(temp2);
        if (maxCompare >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotZero(String temp) {
        BigDecimal tempValue = new BigDecimal(temp);
        // True only for values above zero; zero and negative values both give false.
        int compare = tempValue.compareTo(new BigDecimal(0));
        return compare > 0;
    }
}

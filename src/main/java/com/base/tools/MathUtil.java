/*
 * Null-tolerant BigDecimal arithmetic and formatting. The arithmetic methods treat a null operand
 * as zero, and division by null or zero returns 0 instead of throwing. Quotients are truncated
 * toward zero (ROUND_DOWN) at 13 decimals or at a given number of decimals. The strip methods drop
 * trailing zeros and render without exponent notation, and they test for zero through a float
 * conversion. getNumberOfDecimalPlace builds on stripTrailingZeros to count the significant
 * decimals.
 */
package com.base.tools;

import java.math.BigDecimal;

/**
 * 数学计算工具类
 */
public class MathUtil {

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static String stripTrailingZeros(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "";
        }
        // The zero test goes through float, so any value that underflows to 0.0f, such as 1E-50,
        // is also reported as "0".
        if (bigDecimal.floatValue() == 0) {
            return "0";
        }
        // toPlainString avoids scientific notation: 1.2500 gives "1.25", and 1200.00 strips to
        // 1.2E+3 but prints "1200".
        String nStr = bigDecimal.stripTrailingZeros().toPlainString();
        return nStr;
    }

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal stripTrailingZerosToBigDecimal(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            // Null maps to zero here, whereas stripTrailingZerosToBigDecimalByNull keeps null.
            return new BigDecimal("0");
        }
        if (bigDecimal.floatValue() == 0) {
            return new BigDecimal("0");
        }
        String nStr = bigDecimal.stripTrailingZeros().toPlainString();
        // Reparsing the plain string gives a non-negative scale: 1200.00 becomes 1200 with scale 0
        // rather than 1.2E+3.
        BigDecimal newBigDecimal = new BigDecimal(nStr);
        return newBigDecimal;
    }


    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal add(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        if (bigDecimal == null) {
            bigDecimal = BigDecimal.ZERO;
        }
        if (bigDecimal2 == null) {
            bigDecimal2 = BigDecimal.ZERO;
        }
        return bigDecimal.add(bigDecimal2);
    }

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal subtract(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        if (bigDecimal == null) {
            bigDecimal = BigDecimal.ZERO;
        }
        if (bigDecimal2 == null) {
            bigDecimal2 = BigDecimal.ZERO;
        }
        return bigDecimal.subtract(bigDecimal2);
    }

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal multiply(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        if (bigDecimal == null) {
            bigDecimal = BigDecimal.ZERO;
        }
        if (bigDecimal2 == null) {
            bigDecimal2 = BigDecimal.ZERO;
        }
        return bigDecimal.multiply(bigDecimal2);
    }

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal divide(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        if (bigDecimal == null) {
            bigDecimal = BigDecimal.ZERO;
        }
        // compareTo is used instead of equals so that both 0.00 and 0 count as zero divisors.
        if (bigDecimal2 == null || bigDecimal2.compareTo(new BigDecimal(0)) == 0) {
            return new BigDecimal("0");
        }
        // Truncated at 13 decimals: 1 / 3 gives 0.3333333333333 and -2 / 3 gives -0.6666666666666.
        BigDecimal resultBigDecimal = bigDecimal.divide(bigDecimal2, 13, BigDecimal.ROUND_DOWN);
        return resultBigDecimal;
    }

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal divide(BigDecimal bigDecimal, BigDecimal bigDecimal2, int floatNum) {
        if (bigDecimal == null) {
            bigDecimal = BigDecimal.ZERO;
        }
        if (bigDecimal2 == null || bigDecimal2.compareTo(new BigDecimal(0)) == 0) {
            return new BigDecimal("0");
        }
        // floatNum is the result's scale; a negative value rounds to tens, hundreds and so on,
        // still toward zero.
        BigDecimal resultBigDecimal = bigDecimal.divide(bigDecimal2, floatNum, BigDecimal.ROUND_DOWN);
        return resultBigDecimal;
    }

    // 判断是否整除
    public static boolean isDivideOver(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        // Unlike divide, this method does not replace nulls, and a zero divisor throws
        // ArithmeticException.
        boolean isOver = false;
        // The quotient is first rounded to 13 decimals, so a remainder too small to show there
        // still counts as exact: 10000000000000001 / 10000000000000000 is treated as whole.
        BigDecimal resultBigDecimal = bigDecimal.divide(bigDecimal2, 13, BigDecimal.ROUND_HALF_DOWN);
        // Rounding to 0 decimals leaves the value unchanged only when its fraction is zero: 6 / 3
        // = 2.0000000000000 passes both checks, while 7 / 2 = 3.5 fails both.
        boolean halfDown = resultBigDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(resultBigDecimal) == 0;
        boolean halfUp = resultBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).compareTo(resultBigDecimal) == 0;
        boolean sameRounding = resultBigDecimal.setScale(0, BigDecimal.ROUND_HALF_DOWN).compareTo(resultBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)) == 0;
        if (halfDown && halfUp && sameRounding) {
            isOver = true;
        }
        return isOver;
    }

    // 使用浮点类型保存数据 不会产生+0.0000001这样的情况
    public static BigDecimal stripTrailingZerosToBigDecimalByNull(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            // Keeps null so callers can tell a missing value from zero.
            return null;
        }
        if (bigDecimal.floatValue() == 0) {
            return new BigDecimal("0");
        }
        String nStr = bigDecimal.stripTrailingZeros().toPlainString();
        BigDecimal newBigDecimal = new BigDecimal(nStr);
        return newBigDecimal;
    }

    /**
     * 使用浮点类型保存数据 不会产生+0.0000001这样的情况
     */
    public static String stripTrailingToString(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "";
        }
        // toString keeps the scale as it is, so 1.50 stays "1.50", and it may use exponent
        // notation such as "1E+3".
        return bigDecimal.toString();
    }

    /**
     * 获得小数点位数
     */
    public static int getNumberOfDecimalPlace(BigDecimal bigDecimal) {
        // Null gives "" and therefore 0 places; 3.1400 strips to "3.14", which gives 4 - 1 - 1 =
        // 2.
        String str = stripTrailingZeros(bigDecimal);
        int index = str.indexOf(".");
        if (index < 0) {
            return 0;
        }
        return str.length() - 1 - index;
    }
}

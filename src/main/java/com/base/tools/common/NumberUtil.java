/*
 * Static number formatting: a split at the ten-thousands place with the 万 unit, fixed two
 * decimals, zero-padded integers and one-decimal rounding of floats.
 */
package com.base.tools.common;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    /**
     * Values from -9999 to 9999 come back as plain digits. Beyond that, the last four digits
     * follow 万, with a newline before them when isBelow is set, and negatives get the sign in
     * front of the formatted absolute value. Example: 123456 gives 12万3456, and -123456 gives
     * -12万3456.
     */
    public static String formatWan(int num, boolean isBelow) {
        String str;
        if (num > 9999) {
            str = String.valueOf(num);
            String str1 = str.substring(0, str.length() - 4);
            String str2 = str.substring(str.length() - 4);
            if (isBelow) {
                str = str1 + "万" + "\n" + str2;
            } else {
                str = str1 + "万" + str2;
            }

        } else if (num > -1 && num <= 9999) {
            str = String.valueOf(num);
        } else if (num <= -1 && num >= -9999) {
            str = String.valueOf(num);
        } else {
            str = String.valueOf(Math.abs(num));
            String str1 = str.substring(0, str.length() - 4);
            String str2 = str.substring(str.length() - 4);

            if (isBelow) {
                str = "-" + str1 + "万" + "\n" + str2;
            } else {
                str = "-" + str1 + "万" + str2;
            }
        }

        return str;
    }

    /**
     * 保留两位小数
     */
    public static String formatDouble(double value){
        // Always two decimals and at least one integer digit, so 0.5 gives 0.50; DecimalFormat
        // rounds half-even by default, so 0.125 gives 0.12.
        DecimalFormat df   = new DecimalFormat("#########0.00");//格式化小数
        return df.format(value);
    }

    /**
     * 两位整形格式
     * 得到的效果为 00
     */
    public static String formatInt00(int value){
        // Pads to at least two digits but never truncates: 7 gives 07, and 123 stays 123.
        DecimalFormat df   = new DecimalFormat("00");//格式化
        return df.format(value);
    }

    /**
     * 三位整形格式
     * 得到的效果为 000
     */
    static public String formatInt000(int value){
        DecimalFormat df   = new DecimalFormat("000");//格式化
        return df.format(value);
    }

    /**
     * 四位整形格式
     * 得到的效果为 0000
     */
    static public String formatInt0000(int value){
        DecimalFormat df   = new DecimalFormat("0000");//格式化
        return df.format(value);
    }

    /**
     * 五位整形格式
     * 得到的效果为 00000
     */
    static public String formatInt00000(int value){
        DecimalFormat df   = new DecimalFormat("00000");//格式化
        return df.format(value);
    }

    /**保留1位小数*/
    public static float formatFloat1(float f) {
        // Building from the float's decimal string keeps 1.45f as 1.45, so HALF_UP gives 1.5; the
        // float's binary value would be 1.4499... and round to 1.4.
        BigDecimal bg = new BigDecimal(String.valueOf(f));
        float f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return f1;
    }
}

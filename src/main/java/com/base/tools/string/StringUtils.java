package com.base.tools.string;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null、空串或 "null" 视为空
     */
    public static boolean equalsNull(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * 是否全为数字，空串为 false
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 是否由同一个字符组成，如 "aaaa"
     */
    public static boolean isCharEqual(String str) {
        if (str == null || str.length() == 0) return false;
        return str.replace(String.valueOf(str.charAt(0)), "").length() == 0;
    }

    /**
     * 整数的位数，如 1990 为 4，负号不计
     */
    public static int sizeOfInt(int x) {
        return String.valueOf(Math.abs((long) x)).length();
    }
}

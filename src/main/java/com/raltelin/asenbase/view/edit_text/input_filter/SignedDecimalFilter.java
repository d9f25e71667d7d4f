/*
 * Android input filter that keeps numeric text in a fixed shape: an optional minus sign when
 * signedValue is negative, and at most decimalValue decimal places when that is positive. The
 * constructor compiles the pattern once. Each edit goes through the "." and leading-zero rules,
 * then the text it would produce must match the pattern, or the edit is dropped.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @Description: 自定义有符号数字过滤器
 *
 */
public class SignedDecimalFilter implements InputFilter {

    private final Pattern pattern;

    /**
     * @param signedValue  小于0时允许输入负号
     * @param decimalValue 小数位数，大于0时生效
     */
    public SignedDecimalFilter(int signedValue, int decimalValue) {

        // Example: signedValue -1 and decimalValue 3 give ^-?[0-9]*\.?[0-9]{0,3}$. A decimalValue
        // of 0 allows unlimited decimals.
        pattern = Pattern.compile("^" + (signedValue < 0 ? "-?" : "") + "[0-9]*\\.?[0-9]" +
                (decimalValue > 0 ? "{0," + decimalValue + "}$" : "*"));
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (".".equals(source)) {
            // 判断输入前输入框的值
            StringBuilder stringBuilder1 = new StringBuilder(dest);
            // A "." after a field holding only "0" is kept without the pattern check.
            if (!TextUtils.isEmpty(stringBuilder1.toString()) &&
                    stringBuilder1.toString().length() == 1 &&
                    "0".equals(stringBuilder1.toString()) &&
                    ".".equals(source)) {
                return source;
            }
            // 其余非数值后直接限制输入“.”
            boolean flag = dstart == 0 || (!(dest.charAt(dstart - 1) >= '0' && dest.charAt(dstart - 1) <= '9'));
            // Drops a point at the start of the text or after a non-digit, such as in front of "5"
            // or after "-".
            if (flag) return "";
        }

        // 数值前不为0，限制“0”的输入
        if ("0".equals(source)
                && dest.toString().contains(".")
                && dstart == 0) {
            return "";
        }

        // 校验数值格式
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.delete(dstart, dend);
        stringBuilder.insert(dstart, source);
        // Example with decimalValue 2: dest "3.1" plus "4" gives "3.14", which is kept; a further
        // "5" gives "3.145" and is dropped.
        if (!pattern.matcher(stringBuilder.toString()).matches()) {
            return "";
        } else {
            return source;
        }

    }

}

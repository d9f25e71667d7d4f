/*
 * Android input filter that limits a number's shape and keeps it within minNum and maxNum, naming
 * the field by title in its toasts. The pattern allows a sign only when minNum is negative. Each
 * edit is applied to dest to get the resulting text, matched against the pattern, and then parsed
 * for the minimum check, which applies only to negative values, and the maximum check.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * @Description: 最小输入值的过滤器
 */
public class MinmumFilter implements InputFilter {

    /**
     * Pattern built once from minNum's sign and the decimal-place limit.
     */
    private final Pattern pattern;
    private final BigDecimal minNum;
    private final BigDecimal maxNum;
    private final String title;

    /**
     * @param decimalValue 小数位数，大于0时生效
     */
    public MinmumFilter(BigDecimal minNum, BigDecimal maxNum, int decimalValue, String title) {
        this.minNum = minNum;
        this.maxNum = maxNum;
        this.title = title;
        // Example: minNum -5 and decimalValue 2 give ^-?[0-9]*\.?[0-9]{0,2}$. minNum 0 or above
        // gives a pattern without "-", so a minus sign is refused there.
        pattern = Pattern.compile("^" + (minNum.compareTo(BigDecimal.ZERO) < 0 ? "-?" : "") + "[0-9]*\\.?[0-9]" +
                (decimalValue > 0 ? "{0," + decimalValue + "}$" : "*"));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (".".equals(source)) {
            // 判断输入前输入框的值
            StringBuilder stringBuilder1 = new StringBuilder(dest);
            // A "." following a lone "0" is kept directly, without the range checks.
            if (!TextUtils.isEmpty(stringBuilder1.toString()) &&
                    stringBuilder1.toString().length() == 1 &&
                    "0".equals(stringBuilder1.toString()) &&
                    ".".equals(source)) {
                return source;
            }
            // 其余非数值后直接限制输入“.”
            boolean flag = dstart == 0 || (!(dest.charAt(dstart - 1) >= '0' && dest.charAt(dstart - 1) <= '9'));
            // A point may not come first or after a non-digit such as "-".
            if (flag) return "";
        }

        // 数值前不为0，限制“0”的输入
        if ("0".equals(source)
                && dest.toString().contains(".")
                && dstart == 0) {
            return "";
        }

        // 限制数值的最小值和最大值
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.delete(dstart, dend);
        stringBuilder.insert(dstart, source);
        // Text that fails the shape is refused with no toast.
        if (!pattern.matcher(stringBuilder.toString()).matches()) {
            return "";
        } else {
            try {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    String minStr = MathUtil.stripTrailingZeros(minNum);
                    // BigDecimal throws on text such as a lone "-", so the catch keeps that edit
                    // and the sign can be typed first.
                    BigDecimal input = new BigDecimal(stringBuilder.toString());
                    // Partial input whose text appears inside minNum's stripped text skips the
                    // minimum check. Non-negative input also skips it, since more digits can still raise it.
                    if (input.signum() < 0 && !minStr.contains(stringBuilder.toString()) && input.compareTo(minNum) < 0) {
                        // Example: minNum -20, typing "5" after "-2" gives -25, which is below the
                        // minimum, so a toast is shown and the edit refused; "-3" passes because
                        // it is above -20.
                        BaseApp.getInstance().toast(String.format("%s最小值为%s", title, MathUtil.stripTrailingZeros(minNum)));
                        return "";
                    }
                    // The maximum applies to every parsed value, negative or not; with maxNum 500,
                    // "501" is refused with a toast.
                    if (input.compareTo(maxNum) > 0) {
                        BaseApp.getInstance().toast(String.format("%s最大值为%s", title, MathUtil.stripTrailingZeros(maxNum)));
                        return "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when both checks pass or after the catch, keeping the source.
            return source;
        }

    }

}

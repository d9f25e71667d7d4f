/*
 * Android input filter that keeps a decimal entry at or below max, at or above min when negative,
 * and within count decimal places. Each edit is judged on dest and dstart for ".", "-" and the
 * decimal cap. The range check parses the whole resulting text as a BigDecimal and shows a toast
 * through BaseApp before refusing the edit.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;

import java.math.BigDecimal;

/**
 * 确保输入值在指定范围内的过滤器
 */
public class InputFilterMinMax implements InputFilter {

    /**
     * Bounds parsed once at construction; a non-numeric string makes the constructor throw
     * NumberFormatException.
     */
    private BigDecimal min, max;
    /**
     * Allowed decimal places; the two-argument constructor leaves it at 0.
     */
    private int count = 0;

    public InputFilterMinMax(int count, String min, String max) {
        this.count = count;
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);

    }

    public InputFilterMinMax(String min, String max) {
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // 防止转换异常导致的崩溃
        try {
            // A leading "." in an empty field becomes "0.", so an entry such as 0.5 can start from
            // the point.
            if (source.equals(".") && dest.toString().length() == 0) {

                return "0.";
            }

            if (dest.toString().contains(".") && source.equals(".")) {
                return "";
            }

            // A "-" is accepted only into an empty field, so the sign can only come first.
            if (source.equals("-")) {
                if (dest.toString().contains("-") || !TextUtils.isEmpty(dest)) {
                    return "";
                }

            }

            // The range check runs on the text as it would be after the edit. A value below min is
            // only rejected when negative, since a non-negative partial value such as "1" can still grow.
            StringBuilder stringBuilder = new StringBuilder(dest);
            stringBuilder.delete(dstart, dend);
            stringBuilder.insert(dstart, source);
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                // Text that is not yet a number, such as a lone "-", makes BigDecimal throw. The
                // catch then keeps the edit, which is how a sign gets typed first.
                BigDecimal input = new BigDecimal(stringBuilder.toString());
                // Example: max 100, dest "10", typing "5" gives 105, so a toast is shown and the
                // digit is dropped.
                if (input.compareTo(max) > 0) {
                    BaseApp.getInstance().toast(String.format("最大值为%s", MathUtil.stripTrailingZeros(max)));
                    return "";
                }

                if (input.compareTo(min) < 0 && input.signum() < 0) {
                    BaseApp.getInstance().toast(String.format("最小值为%s", MathUtil.stripTrailingZeros(min)));
                    return "";
                }

            }

            // 限制小数位数为count位
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                // The substring includes the point, so count + 1 characters means the cap is
                // reached. With count 2 and dest "3.14", input at position 4 is refused while
                // input before the point still works. With count 0, nothing may follow the point.
                if (dest.toString().substring(index).length() == count + 1) {
                    if (dstart > index) {
                        return "";
                    }
                }
            }

        } catch (Exception e) {
        }
        // Reached when no rule refused the edit, or after any exception above; in both cases the
        // source is kept.
        return source;
    }

    /**
     * True when c lies between a and b inclusive, whichever of a and b is larger.
     */
    private boolean isInRange(float a, float b, float c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}

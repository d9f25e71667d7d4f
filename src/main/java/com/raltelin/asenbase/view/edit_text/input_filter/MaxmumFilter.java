/*
 * Android input filter that allows only numeric text of a set shape and refuses any edit whose
 * result exceeds maxNum, naming the field by title in a toast. The constructor builds one pattern
 * from the sign and decimal settings. Each filter call first handles a typed "." and a leading
 * "0", then builds the resulting text and checks it against the pattern and then against maxNum.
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
 * @Description: 最大输入值的过滤器
 */
public class MaxmumFilter implements InputFilter {

    private final Pattern pattern;
    private final BigDecimal maxNum;
    private final String title;

    /**
     * @param signedValue  小于0时允许输入负号
     * @param maxNum       最大值限制
     * @param decimalValue 小数位数，大于0时生效
     */
    public MaxmumFilter(int signedValue, BigDecimal maxNum, int decimalValue, String title) {
        this.maxNum = maxNum;
        this.title = title;
        // With signedValue -1 and decimalValue 2 this gives ^-?[0-9]*\.?[0-9]{0,2}$; with
        // decimalValue 0 or less any number of decimals is allowed. Every part is optional, so
        // empty text and a lone "-" also match.
        pattern = Pattern.compile("^" + (signedValue < 0 ? "-?" : "") + "[0-9]*\\.?[0-9]" +
                (decimalValue > 0 ? "{0," + decimalValue + "}$" : "*"));
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (".".equals(source)) {
            // 判断输入前输入框的值
            StringBuilder stringBuilder1 = new StringBuilder(dest);
            // A "." after a field holding just "0" returns at once, so it skips the pattern and
            // maximum checks.
            if (!TextUtils.isEmpty(stringBuilder1.toString()) &&
                    stringBuilder1.toString().length() == 1 &&
                    "0".equals(stringBuilder1.toString()) &&
                    ".".equals(source)) {
                return source;
            }
            // 其余非数值后直接限制输入“.”
            boolean flag = dstart == 0 || (!(dest.charAt(dstart - 1) >= '0' && dest.charAt(dstart - 1) <= '9'));
            // dstart 0 means the point would come first, as in "." before "12". A non-digit before
            // the cursor, such as "-", also refuses it.
            if (flag) return "";
        }

        // 数值前不为0，限制“0”的输入
        if ("0".equals(source)
                && dest.toString().contains(".")
                && dstart == 0) {
            return "";
        }

        // 限制数值的最大值
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.delete(dstart, dend);
        stringBuilder.insert(dstart, source);
        // Shape failures are refused without a toast; with two decimals, typing a third digit
        // after "1.23" simply does nothing.
        if (!pattern.matcher(stringBuilder.toString()).matches()) {
            return "";
        } else {
            try {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    // Matching text that is not a number, such as a lone "-", makes BigDecimal
                    // throw. The catch prints the exception and the edit is kept.
                    BigDecimal input = new BigDecimal(stringBuilder.toString());
                    // Example: maxNum 99.99, dest "99.9", typing "9" at the front gives 999.9, so
                    // a toast is shown and the edit refused. Typing "9" at the end gives 99.99,
                    // which equals the maximum and is kept.
                    if (input.compareTo(maxNum) > 0) {
                        BaseApp.getInstance().toast(String.format("%s最大值为%s", title, MathUtil.stripTrailingZeros(maxNum)));
                        return "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return source;
        }

    }

}

/*
 * Android input filter that parses the text after each edit as an int, allows values smaller than
 * multiple, and otherwise keeps the edit only when MathUtil.isDivideOver accepts the value against
 * multiple, showing a toast when it does not.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;

import java.math.BigDecimal;

/**
 * @Description: 只允许输入指定倍数的值
 *
 */
public class MultipleInputFilter implements InputFilter {

    /**
     * Set once by the constructor and used both as the pass-through threshold and as the divisor
     * argument.
     */
    private int multiple; // 倍数

    public MultipleInputFilter(int multiple) {
        this.multiple = multiple;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // 小于倍数的值直接放行
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.delete(dstart, dend);
        stringBuilder.insert(dstart, source);
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            // The resulting text must be a plain int. A point, sign or overflow is rejected.
            int input;
            try {
                input = Integer.valueOf(stringBuilder.toString());
            } catch (NumberFormatException e) {
                // A lone "-" or text beyond int range, such as "3000000000", lands here and is
                // dropped.
                return "";
            }
            // Values below multiple skip the second check, so with multiple 10 the digits of "40"
            // can be typed one by one: "4" passes here and "40" is then checked.
            if(input<multiple) return source;

            if (MathUtil.isDivideOver(new BigDecimal(stringBuilder.toString()),new BigDecimal(multiple)))
                return source;
            else{
                BaseApp.getInstance().toast(String.format("只能输入%s倍数的值",multiple));
                return "";
            }
        }


        // Reached only when the resulting text is empty, for example after clearing the field.
        return source;

    }





}

/*
 * Keeps a signed decimal field within [min, max] and a fixed number of fraction digits, refusing
 * edits by returning "" and reporting a crossed bound through BaseApp's toast. Single '.' and '-'
 * edits are settled first, then the rebuilt text is parsed as a BigDecimal; any exception in these
 * checks keeps the edit unchanged.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;

import java.math.BigDecimal;

/**
 * 范围输入过滤器
 *
 */
public class StandardValueInputFilter implements InputFilter {
    private BigDecimal min, max;
    /**
     * Allowed digits after the point; the two-argument constructor leaves it 0.
     */
    private int count;

    public StandardValueInputFilter(int count, String min, String max) {
        this.count = count;
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    public StandardValueInputFilter(String min, String max) {
        this.min = new BigDecimal(min);
        this.max = new BigDecimal(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            //如果开头是".",补成"0."
            if (source.equals(".")&&dest.toString().length()==0){
                // A point typed into an empty field becomes "0." without the range checks.
                return "0.";
            }

            //已有".",不让再输入"."
            if (dest.toString().contains(".")&&source.equals(".")){
                return "";
            }
            // A '-' is accepted only into an empty field.
            if (source.equals("-")&&(dest.toString().contains("-")||!TextUtils.isEmpty(dest))){
                return "";
            }

            // 最后构成的字符串
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);
            // An empty result skips both checks. A non-negative value below min is still accepted,
            // since further digits may bring it into range; a negative one below min is refused.
            if (!TextUtils.isEmpty(builder.toString())&&new BigDecimal(builder.toString()).compareTo(max) > 0) {
                BaseApp.getInstance().toast( String.format("最大值为%s",MathUtil.stripTrailingZeros(max)));
                return "";
            }else if (!TextUtils.isEmpty(builder.toString())&&new BigDecimal(builder.toString()).compareTo(min) < 0
                    &&new BigDecimal(builder.toString()).signum() < 0){
                BaseApp.getInstance().toast(String.format("最小值为%s",MathUtil.stripTrailingZeros(min)));
                return "";
            }

            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                // mlength counts the point plus the digits after it, e.g. count 2 and dest "3.14"
                // give 3, so typing right of the point is refused while digits before it still
                // pass.
                if (mlength == count + 1 && dstart > index) {
                    return "";
                }
            }

        } catch (Exception e) {

        }

        return source;
    }

    /**
     * True when c lies between a and b inclusive, in either order, e.g. (10, 2, 5) is true.
     */
    private boolean isInRange(float a, float b, float c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }



}

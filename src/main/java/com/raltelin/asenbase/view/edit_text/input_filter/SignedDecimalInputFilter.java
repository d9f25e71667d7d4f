/*
 * Limits a text field to decimal text, optionally with one leading '-', by rebuilding the text an
 * edit would produce and matching it against a pattern compiled in the constructor. Returning ""
 * refuses the edit; returning source keeps it.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignedDecimalInputFilter implements InputFilter {

    private final Pattern pattern;

    /**
     * A negative digitsBeforeZero allows one leading '-', and a positive digitsAfterZero caps the
     * digits after the point, e.g. (-1, 2) gives ^-?[0-9]*\.?[0-9]{0,2}$, which accepts "-12.34"
     * and refuses "12.345"; zero or less leaves them unlimited.
     */
    SignedDecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        //正数和负数limit
        //小数位数limit or 不限
        this.pattern = Pattern.compile(
                "^" +
                        (digitsBeforeZero < 0 ? "-?" : "") + // '-' sign
                        "[0-9]*\\.?[0-9]" +
                        ((digitsAfterZero > 0) ? "{0," + digitsAfterZero + "}$" : "*"));
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //如果开头是".",不让输入
        if (".".equals(source)) {

            StringBuilder  stringBuilder= new StringBuilder(dest);

            boolean b = TextUtils.isEmpty(stringBuilder.toString());
            // A field holding exactly "0" takes the point at once, before the pattern check.
            if (!b&&stringBuilder.toString().length()==1&&"0".equals(stringBuilder.toString())&&".".equals(source)){
                return source;
            }

            // Otherwise a point is kept only right after a digit, e.g. "12" plus "." at 2 gives
            // "12.", which must still match.
            boolean c = dstart!=0&&dest.charAt(dstart-1)>='0'&&dest.charAt(dstart-1)<='9';
            if (!c){
                return "";
            }
        }

        //如果开头是"0.",不让输入重复的0.
        if ("0".equals(source)){
            if (dest.toString().contains(".")&&dstart==0){
                return "";
            }
        }

        StringBuilder builder = new StringBuilder(dest);
        builder.delete(dstart, dend);
        builder.insert(dstart, source);


        Matcher matcher = this.pattern.matcher(builder.toString());
        if(!matcher.matches()){
            return "";
        }

        return source;

    }


}

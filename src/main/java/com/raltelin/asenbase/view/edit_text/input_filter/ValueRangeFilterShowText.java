/*
 * Limits a field to unsigned decimals with capped fraction digits. It refuses text below minNum
 * with a message built from title, and text at or above maxNum with the fixed message text, both
 * passed to BaseApp's toast. Edits are screened for misplaced points, and the rebuilt text must
 * then match the pattern before the range is checked.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueRangeFilterShowText implements InputFilter {
    private final BigDecimal minNum ;

    private final BigDecimal maxNum;
    private final String title;
    private final String text;


    //小数精度
    private final Pattern pattern;

    public ValueRangeFilterShowText(BigDecimal minNum, BigDecimal maxNum, int digitsAfterZero, String title, String text) {
        this.title = title;
        this.text = text;
        // A positive digitsAfterZero caps the fraction digits, e.g. 2 gives ^[0-9]*\.?[0-9]{0,2}$;
        // otherwise they are unlimited.
        this.pattern = Pattern.compile("^[0-9]*\\.?[0-9]"  + ((digitsAfterZero > 0) ? "{0," + digitsAfterZero + "}$" : "*"));
        this.minNum = minNum;

        this.maxNum = maxNum;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //如果开头是".",不让输入
        if (".".equals(source)) {
            StringBuilder  stringBuilder= new StringBuilder(dest);
            boolean b = !TextUtils.isEmpty(stringBuilder.toString());
            // Exactly "0" plus "." skips every later check.
            if (b&&stringBuilder.toString().length()==1&&"0".equals(stringBuilder.toString())&&".".equals(source)){
                return source;
            }

            boolean c = dstart!=0&&dest.charAt(dstart-1)>='0'&&dest.charAt(dstart-1)<='9';
            if (!c){
                return "";
            }
        }
        //如果开头是"0.",不让输入重复的0.
        if ("0".equals(source)){
            // Refuses a '0' before an existing point, e.g. "0.5" cannot become "00.5".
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

        try {
            if(!TextUtils.isEmpty(builder)){
                String minNumTrim = MathUtil.stripTrailingZeros(minNum);
                // Text "." (e.g. after deleting the 5 from ".5") throws here, and the catch below
                // keeps the edit.
                BigDecimal currentNum= new BigDecimal(builder.toString());

                // Text below minNum is refused only when it is not part of minNum's text, e.g.
                // with minNum 15 "1" passes but "2" does not.
                if(!minNumTrim.contains(builder.toString())&&currentNum.compareTo(minNum)<0){
                    BaseApp.getInstance().toast(String.format("%s最小值为%s",title,MathUtil.stripTrailingZeros(minNum)));
                    return "";
                }

                // The bound itself is refused: with maxNum 100, "100" is rejected.
                if (currentNum.compareTo(maxNum) >= 0) {
                    BaseApp.getInstance().toast(text);
                    return "";
                }
            }
        } catch (Exception e) {
            // The exception is only logged, and the edit is kept.
            e.printStackTrace();
        }

        return source;
    }
}

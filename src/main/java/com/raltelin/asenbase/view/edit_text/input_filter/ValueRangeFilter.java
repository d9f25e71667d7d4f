/*
 * Limits a field to unsigned decimals with capped fraction digits inside [minNum, maxNum]. Each
 * edit is first screened for a misplaced point and for a '0' typed before an existing point. The
 * rebuilt text must then match the pattern and, when not empty, fall inside the range.
 * Out-of-range text is refused, with a message naming title and the bound passed to BaseApp's
 * toast.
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

public class ValueRangeFilter implements InputFilter {
    private final BigDecimal minNum ;
    private final BigDecimal maxNum;
    private final String title;

    //小数精度
    private final Pattern pattern;

    public ValueRangeFilter(BigDecimal minNum, BigDecimal maxNum, int digitsAfterZero, String  title) {
        this.title = title;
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
            // Exactly "0" plus "." returns at once, before the pattern and range checks.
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
                BigDecimal currentNum;
                if(builder.toString().equals(".")){
                    currentNum = BigDecimal.ZERO;
                }else{
                    currentNum = new BigDecimal(builder.toString());
                }

                // Text below minNum still passes while it appears inside minNum's text, so more
                // digits can reach the bound: with minNum 15, "1" passes but "2" is refused.
                if(!minNumTrim.contains(builder.toString())&&currentNum.compareTo(minNum)<0){
                    BaseApp.getInstance().toast(String.format("%s最小值为%s",title,MathUtil.stripTrailingZeros(minNum)));
                    return "";
                }

                if (currentNum.compareTo(maxNum) > 0) {
                    BaseApp.getInstance().toast(String.format("%s最大值为%s",title,MathUtil.stripTrailingZeros(maxNum)));
                    return "";
                }
            }
        } catch (Exception e) {

            // Any exception is only logged and the edit is kept.
            e.printStackTrace();
        }

        return source;
    }
}

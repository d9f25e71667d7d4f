/*
 * Android input filter that refuses any insertion containing a hyphen and otherwise keeps the
 * insertion as typed.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 禁止输入‘-’
 */
public class BarInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        final Pattern pattern = Pattern.compile("-"); // 需要匹配的字符串
        Matcher matcher = pattern.matcher(source);

        // find() scans the whole source, so pasting "12-3" inserts nothing, not just the text
        // without the hyphen. The null below means the source is kept.
        if (matcher.find()) { // 找到指定字符串

            // 过滤事件
            return "";
        }


        // 如果使用 return src，则输入文字也不会被过滤
        return null;
    }
}

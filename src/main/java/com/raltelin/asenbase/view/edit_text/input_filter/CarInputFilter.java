package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * @Description: 车牌号过滤器
 */
public class CarInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // A deletion has an empty source; returning "" lets it through.
        if ("".equals(source.toString())) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.replace(dstart, dend, source.toString());
        String result = stringBuilder.toString();

        CharSequence s;
        // The rule depends on the resulting length, not on dstart. For example, dest "京" plus "A"
        // gives length 2, so "A" is checked against [A-Z] and accepted. A multi-character paste
        // fails the single-character match and is refused.
        switch (result.length()) {
            case 1:
                s = Pattern.compile(
                        "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]")
                        .matcher(source.toString().trim()).matches() ? source : "";
                break;
            case 2:
                s = Pattern.compile(
                        "[A-Z]")
                        .matcher(source.toString().trim()).matches() ? source : "";
                break;
            default:
                s = Pattern.compile(
                        "[0-9ABCDEFGHJKLMNPQRSTUVWXYZ]")
                        .matcher(source.toString().trim()).matches() ? source : "";
                // Limits the whole text to 8 characters.
                if (result.length() > 8) s = "";
                break;
        }
        return s;

    }
}

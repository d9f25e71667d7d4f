/*
 * Lets a field hold only a mobile-number prefix: the text an edit would produce must start with
 * '1', then a digit from 3 to 9, then digits, up to 11 characters in all.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//手机号
public class TelephoneNumberInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder(dest);
        // source replaces the selected range dstart..dend.
        sb.replace(dstart, dend, source.subSequence(start, end).toString());

        int length = sb.length();
        if (length == 1){
            if (sb.charAt(0)=='1'){
                return source;
            }else {
                return "";
            }
        }

        if (length>0&&length<=11){
            // The digit count follows the length, e.g. length 11 needs ^1[3-9]\d{9}$.
            Pattern p = Pattern.compile("^1[3-9]\\d{"+(length-2)+"}$");
            Matcher m = p.matcher(sb.toString());
            if( m.matches() ){
                return source;
            }
        }
       // A deletion that fails the checks still removes its text, since returning "" matches its
       // already empty source.
       return "";
    }
}

/*
 * Limits a text field to digits, optionally after one leading '-', by matching the text an edit
 * would produce and refusing the edit with "" when it fails.
 */
package com.raltelin.asenbase.view.edit_text.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *有正负符号的正则
 *
 */
public class SignedIntegerFilter implements InputFilter {


    /**
     * Built as ^-?[0-9]*$ for a negative constructor argument, else ^[0-9]*$; the argument's size
     * sets no length limit, and empty text matches, so clearing is allowed.
     */
    private final Pattern pattern;
      /** 有无符号 **/

    public SignedIntegerFilter(int digitsBeforeZero) {

        //正数和负数limit
        this.pattern = Pattern.compile(
                "^" +
                        (digitsBeforeZero < 0 ? "-?" : "") + // '-' sign
                        "[0-9]*$");

    }


    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {

        StringBuilder builder = new StringBuilder(dst);
        // The checked text replaces the selected range dest[dstart,dend) with source.
        builder.replace(dstart, dend, src.subSequence(start, end).toString());
        Matcher matcher = this.pattern.matcher(builder.toString());

        if(!matcher.matches()){
            return "";
        }else{
            return src;
        }

    }





}

/*
 * Rejects only empty input. Any other input returns an empty string once it parses as a
 * BigDecimal, and a string that does not parse throws NumberFormatException.
 */
package com.drarovia.resources.errorhintstrategy.impl;

import android.text.TextUtils;

import com.drarovia.resources.errorhintstrategy.IErrorHintStrategy;

import java.math.BigDecimal;

/**
 * Description : 内容不能为空提示策略
 */
public class ZeroHintStrategy implements IErrorHintStrategy {
    @Override
    public String getErrorHint(String title, String inputStr) {
        if (TextUtils.isEmpty(inputStr))
            return title+"不能为空";
        // A lone ".", even with surrounding spaces, returns before parsing, because BigDecimal
        // cannot parse ".".
        if (".".equals(inputStr.trim())){
            return "";
        }
        BigDecimal b1 = new BigDecimal(inputStr);
        BigDecimal b2 = new BigDecimal("0");
        return "";
    }
}

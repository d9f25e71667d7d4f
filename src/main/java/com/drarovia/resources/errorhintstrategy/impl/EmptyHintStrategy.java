/*
 * Flags null or empty input with the title followed by a not-empty message, and returns an empty
 * string for any other text.
 */
package com.drarovia.resources.errorhintstrategy.impl;

import android.text.TextUtils;

import com.drarovia.resources.errorhintstrategy.IErrorHintStrategy;

/**
 * Description : 空提示错误策略
 */
public class EmptyHintStrategy implements IErrorHintStrategy {
    @Override
    public String getErrorHint(String title, String inputStr) {
        if (TextUtils.isEmpty(inputStr)){
            return title+"不能为空";
        }
        return "";
    }
}

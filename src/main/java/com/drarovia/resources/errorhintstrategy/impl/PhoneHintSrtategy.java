/*
 * Rejects empty input and any length other than 11, and checks neither digits nor prefix, so
 * "abcdefghijk" passes.
 */
package com.drarovia.resources.errorhintstrategy.impl;

import android.text.TextUtils;

import com.drarovia.resources.errorhintstrategy.IErrorHintStrategy;

/**
 * Description : 手机号错误提示策略
 */
public class PhoneHintSrtategy implements IErrorHintStrategy {
    @Override
    public String getErrorHint(String title, String inputStr) {
        if (TextUtils.isEmpty(inputStr)){
            return title+"不能为空";
        }
        if (inputStr.length()!=11)
            return title+"长度不对";
        return "";
    }
}

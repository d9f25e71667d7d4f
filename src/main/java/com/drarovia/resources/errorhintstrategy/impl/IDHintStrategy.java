/*
 * Checks ID card input in three stages, stopping at the first failure: empty input, a length other
 * than 15 or 18, and then VerifyUtil.isIdCard. The messages ignore the title.
 */
package com.drarovia.resources.errorhintstrategy.impl;

import android.text.TextUtils;

import com.base.tools.common.VerifyUtil;
import com.drarovia.resources.errorhintstrategy.IErrorHintStrategy;

/**
 * Description : ID错误提示策略
 */
public class IDHintStrategy implements IErrorHintStrategy {
    @Override
    public String getErrorHint(String title, String inputStr) {
        if (TextUtils.isEmpty(inputStr)){
            return "身份证不能为空";
        }
        // Checking the length first means VerifyUtil only sees 15- or 18-character strings; a
        // 16-character string stops here.
        if (inputStr.length() != 15 && inputStr.length() != 18){
            return "身份证长度不对";
        }
        if (!VerifyUtil.isIdCard(inputStr)){
            return "请输入正确的身份证";
        }

        return "";
    }
}

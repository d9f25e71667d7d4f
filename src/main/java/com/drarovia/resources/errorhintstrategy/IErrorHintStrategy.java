package com.drarovia.resources.errorhintstrategy;

/**
 * Description : 错误提示策略接口
 */
public interface IErrorHintStrategy {


    /**
     * 获取错误提示String
     * @param title 标题
     * @param inputStr 输入内容
     * @return 错误提示String，"" 无错误
     */
    public String getErrorHint(String title,String inputStr);

}

package com.base.tools.action;

/*
    动作回调接口（Action0～4）的标识接口
 */
public interface Function {
}

/*
 * Classifies server codes for ExceptionHandler, which checks them in this order: token, login,
 * toast.
 */
package com.drarovia.jndhttp.callback;

/**
 * @Description 网络状态码处理帮助类
 */
public interface JndHttpCodeExceptionHelper {

    boolean isReplaceTokenCode(int code);

    boolean isLoginFailCode(int code);

    boolean isShowToastCode(int code);
}

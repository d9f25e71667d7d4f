package com.drarovia.jndhttp;

/**
 * 接口返回 success 为 false 时的异常，带服务端的 code 与 message
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

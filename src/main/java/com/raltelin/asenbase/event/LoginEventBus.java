/*
 * Event that asks for a new login; it carries a message and, only when built with the two-argument
 * constructor, a URL, which is null otherwise.
 */
package com.raltelin.asenbase.event;

/**
 * 需要重新登录：message 为提示信息，url 为出错的请求地址（为空时不上报）
 */
public class LoginEventBus {
    private String message;
    private String url;

    public LoginEventBus(String message) {
        this.message = message;
    }

    public LoginEventBus(String message, String url) {
        this.message = message;
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Mutable event whose two strings are filled in by setters; both stay null until they are set.
 */
package com.raltelin.asenbase.event;

/**
 * TV端扫码登录：identity 为二维码标识，viewCode 为TV端页面编码
 */
public class TvLoginEvent {
    private String identity;
    private String viewCode;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getViewCode() {
        return viewCode;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }
}

/*
 * Shared fields of QR code content. t, p and i have getters and setters, while l, g and v have
 * only getters in this class.
 */
package com.drarovia.resources.util.qrcode.bean;

/**
 * 二维码内容的公共字段（二维码文本即本对象的 JSON）
 * t: 类型  p: 标识  i: 数据id  l: 存入的标识码  g: 身份  v: 校验码
 */
public class QRCodeBaseBean {
    private int t;
    private String p;
    /**
     * A boxed Long, so it stays null when it is absent, unlike t, which defaults to 0.
     */
    private Long i;
    private String l;
    private String g;
    private String v;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public Long getI() {
        return i;
    }

    public void setI(Long i) {
        this.i = i;
    }

    public String getL() {
        return l;
    }

    public String getG() {
        return g;
    }

    public String getV() {
        return v;
    }
}

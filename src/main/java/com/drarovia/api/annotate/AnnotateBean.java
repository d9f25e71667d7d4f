package com.drarovia.api.annotate;

/**
 * 状态码和显示名称
 */
public class AnnotateBean {
    public final int status;
    public final String name;

    public AnnotateBean(int status, String name) {
        this.status = status;
        this.name = name;
    }
}

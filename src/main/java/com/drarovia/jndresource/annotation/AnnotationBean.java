/*
 * Pairs a status code with its display name. Both public fields stay mutable after construction.
 */
package com.drarovia.jndresource.annotation;

/**
 * 注解常量：status 为状态值，name 为名称
 */
public class AnnotationBean {
    public int status;
    public String name;

    public AnnotationBean(int status, String name) {
        this.status = status;
        this.name = name;
    }
}

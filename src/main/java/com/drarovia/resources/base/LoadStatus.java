/*
 * Integer codes for the four states of a data load. Because retention is SOURCE, the annotation is
 * kept only at compile time.
 */
package com.drarovia.resources.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadStatus {
    /**
     * 正在加载中
     */
    int LOADING = 0;
    /**
     * 数据加载成功
     */
    int LOAD_SUCCESS = 1;
    /**
     * 数据加载失败
     */
    int LOAD_FAIL = 2;
    /**
     * 数据为空
     */
    int LOAD_EMPTY = 3;
}

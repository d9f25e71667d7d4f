package com.drarovia.resources.errorhintstrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description : 错误提示注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorHintAnnotation {

    /**
     * 零可以，空时错误
     */
    static final int ERROR_ZERO_EMPTY = 0;
    /**
     * 空时错误
     */
    static final int ERROR_EMPTY = 1;
    /**
     * 手机号码，非null，等于11位
     */
    static final int ERROR_PHONE = 2;
    /**
     * 身份证 非null，15或18位
     */
    static final int ERROR_ID = 3;
}

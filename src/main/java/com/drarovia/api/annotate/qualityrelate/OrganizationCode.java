package com.drarovia.api.annotate.qualityrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 质量相关模块，组别代码
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OrganizationCode {
    /**
     * QC
     */
    String ZZJG015 = "ZZJG015";
    /**
     * 检验
     */
    String ZZJG016 = "ZZJG016";
    /**
     * 文控
     */
    String ZZJG017 = "ZZJG017";
    /**
     * QC内勤
     */
    String ZZJG018 = "ZZJG018";

}

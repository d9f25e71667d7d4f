package com.drarovia.api.annotate.productionrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生产相关模块 设备点检 系列状态 注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface EquipmentMaintainStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 待保养
     */
    int FOR_MAINTENACE = 0;
    /**
     * 正常
     */
    int NORMAL = 1;
}

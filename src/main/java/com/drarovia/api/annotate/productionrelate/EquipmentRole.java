package com.drarovia.api.annotate.productionrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生产相关模块 设备角色 系列状态 注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface EquipmentRole {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 配液罐
     */
    int DISPENSING_MEMBER = 0;
    /**
     * 灌装机
     */
    int FILLING_MEMBER = 1;
    /**
     * 包装设备
     */
    int THE_PACKING_PART = 2;
    /**
     * 生产线管理
     */
    int MANAGEMENT_OF_PRODUCTION_LINE = 3;
}

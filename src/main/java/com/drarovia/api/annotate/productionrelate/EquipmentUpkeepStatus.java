package com.drarovia.api.annotate.productionrelate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生产相关模块 设备保养 系列状态 注解
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface EquipmentUpkeepStatus {
    /**
     * 全部
     */
    int ALL = -1;
    /**
     * 需要保养
     */
    int MAINTAIN = 0;
    /**
     * 不需要保养
     */
    int NORMAL = 1;
}

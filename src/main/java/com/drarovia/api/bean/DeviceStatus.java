/*
 * Device state codes held as compile-time int constants in an annotation kept only in source.
 */
package com.drarovia.api.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//设备状态 (0-正常，1-待维修，2-报废)
@Retention(RetentionPolicy.SOURCE)
public @interface DeviceStatus {
    int NORMAL = 0;
    int WATTING = 1;
    int SCRAP = 2;
}

/*
 * Int codes 0 to 4 for equipment use categories, held in an annotation kept only in source.
 */
package com.drarovia.api.annotate.system;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UseType {
    int DISPENSING_EQUIPMENT = 0;//分装设备
    int BOTTLING_EQUIPMENT = 1;//灌装设备
    int PACKAGING_EQUIPMENT = 2;//包装设备
    int CODE_SPRAYING_EQUIPMENT = 3;//喷码设备
    int FLOW_LINE_EQUIPMENT = 4;//流水线设备

}

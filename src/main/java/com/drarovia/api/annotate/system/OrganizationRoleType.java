/*
 * Int codes 0 to 5 for organization roles; the annotation is kept only in source, and its
 * constants are inlined where used.
 */
package com.drarovia.api.annotate.system;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrganizationRoleType {
    int MANAGEMENT_OF_PRODUCTION_LINE = 0;//0-生产线管理人员，
    int DISPENSING_MEMBER = 1;//1-分装成员，
    int FILLING_MEMBER = 2;//2-分装检验员，
    int THE_PACKING_PART = 3;//3-装外包材料的，
    int SEMI_FINISHED = 4;  //4-半成品，
    int EQUIPMENT_MANAGER = 5;//5-设备管理员
}

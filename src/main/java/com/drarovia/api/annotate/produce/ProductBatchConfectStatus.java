/*
 * Stages of preparing a product batch as integer codes with Chinese labels. The stages run from 0
 * (not started) to 8 (staff hours counted), and scrapped is -1.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProductBatchConfectStatus {
    /**
     * Scrapped is -1, so a range test over 0 to 8 leaves it out.
     */
    AnnotateBean HAVE_BEEN_SCRAPPED = new AnnotateBean(-1, "已报废");
    AnnotateBean NOT_START = new AnnotateBean(0, "未开始");
    AnnotateBean STAFF_REGISTRATION = new AnnotateBean(1, "工作人员登记");
    AnnotateBean PRODUCTION_BEFORE_CLEAR = new AnnotateBean(2, "生产前清场");
    AnnotateBean PRODUCTION_PREPARATION_OPERATION = new AnnotateBean(3, "生产配制操作");
    AnnotateBean OUT_POT_SELF_INSPECTION = new AnnotateBean(4, "出锅检验");
    AnnotateBean MATERIAL_BALANCE = new AnnotateBean(5, "物料平衡");
    AnnotateBean PRODUCTION_AFTER_CLEAR = new AnnotateBean(6, "生产后清场");
    /**
     * Put into storage is 7, which comes just before the staff hours count at 8.
     */
    AnnotateBean HAS_BEEN_PUT_STORAGE = new AnnotateBean(7, "已入库");
    AnnotateBean STATISTIC_WORKING_HOURS = new AnnotateBean(8, "统计工作人员工时");
}

/*
 * Production run states as integer codes with Chinese labels: doing is 0, complete is 1 and
 * stopped is 2.
 */
package com.drarovia.api.annotate.produce;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProductionStatus {
    AnnotateBean DOING = new AnnotateBean(0, "在做");
    AnnotateBean COMPLETE = new AnnotateBean(1, "完成");
    AnnotateBean STOP = new AnnotateBean(2, "中止");
}

/*
 * The origin of a standard as integer codes with Chinese labels: national standard is 0 and
 * enterprise standard is 1.
 */
package com.drarovia.api.annotate.product_stander;

import com.drarovia.api.annotate.AnnotateBean;

public @interface StandardAnnotation {
    /**
     * 国标
     */
    AnnotateBean NATIONAL_STANDARD = new AnnotateBean(0, "国标");
    /**
     * 企标
     */
    AnnotateBean ENTERPRISE_STANDARD = new AnnotateBean(1, "企标");

}

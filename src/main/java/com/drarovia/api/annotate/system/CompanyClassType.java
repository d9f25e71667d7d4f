/*
 * Constant pairs of a numeric code and a display label for two company classes.
 */
package com.drarovia.api.annotate.system;

import com.drarovia.api.annotate.AnnotateBean;

public @interface CompanyClassType {
    AnnotateBean NORMAL = new AnnotateBean(0, "普通");
    AnnotateBean VIP = new AnnotateBean(1, "VIP");
}

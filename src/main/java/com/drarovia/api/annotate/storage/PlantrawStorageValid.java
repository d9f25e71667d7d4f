/*
 * Holds two expiry scales for Plantraw stock.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlantrawStorageValid {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean NOT_EXPIRED = new AnnotateBean(0, "未过期");
    AnnotateBean EXPIRED = new AnnotateBean(1, "已过期");
    /**
     * This three-way scale reuses 0 and 1: 0 expired, 1 expiring soon, 2 not expired, the reverse
     * of the two constants above.
     */
    AnnotateBean EXPIRED_VALID = new AnnotateBean(0, "已过期");
    AnnotateBean WILL_EXPIRE_VALID = new AnnotateBean(1, "即将过期");
    AnnotateBean NO_OVERDUE_VALID = new AnnotateBean(2, "未过期");
}

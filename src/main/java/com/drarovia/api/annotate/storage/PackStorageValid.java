/*
 * Holds two expiry scales for packing-material stock.
 */
package com.drarovia.api.annotate.storage;

import com.drarovia.api.annotate.AnnotateBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PackStorageValid {
    AnnotateBean ALL = new AnnotateBean(-1, "全部");
    AnnotateBean UN_EXPIRED = new AnnotateBean(0, "未过期");
    AnnotateBean EXPIRED = new AnnotateBean(1, "已过期");
    /**
     * The second scale reuses codes: 0 expired, 1 expiring soon, 2 not expired, so 0 and 1 mean
     * the reverse of the first scale.
     */
    AnnotateBean PACK_EXPIRED = new AnnotateBean(0, "已过期");
    AnnotateBean PACK_GO_EXPIRED = new AnnotateBean(1, "即将过期");
    AnnotateBean PACK_NO_EXPIRED = new AnnotateBean(2, "未过期");

}

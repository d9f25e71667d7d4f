package com.drarovia.api.annotate.sale;

import com.drarovia.api.annotate.AnnotateBean;

/**
 * 订单不可抗力状态<br>
 * 0 未签名<br>
 * 1 未审核<br>
 * 2 已审核 <br>
 * 3 失效 <br>
 * 4 作废 <br>
 */
public @interface OrderForcecauseCheckStatus {
    /**
     * The code list in the Javadoc above must match these five codes, 0 to 4.
     */
    AnnotateBean UNSIGN = new AnnotateBean(0, "未签名");
    AnnotateBean UNCHECK = new AnnotateBean(1, "未审核");
    AnnotateBean CHECK = new AnnotateBean(2, "已审核");
    AnnotateBean FAIL = new AnnotateBean(3, "失效");
    AnnotateBean INVAILD = new AnnotateBean(4, "作废");
}

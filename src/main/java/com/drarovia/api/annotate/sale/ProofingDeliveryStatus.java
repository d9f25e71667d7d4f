/*
 * Int codes for sample-proofing delivery: -1 all, then 0 unsigned, 1 out for proofing, 2 proofing
 * done, 3 sample returned, 4 lapsed.
 */
package com.drarovia.api.annotate.sale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//打样出货状态
@Retention(RetentionPolicy.SOURCE)
public @interface ProofingDeliveryStatus {
    int ALL = -1;//全部
    int NO_SIGNATURE = 0;//未签名
    int MAKING_A_SAMPLE = 1;//外出打样
    int ALREADY_SAMPLE = 2;//打样完成
    int RECEIVED_THE_SAMPLE = 3;//收回样板
    int FAILURE = 4;//失效
}

/*
 * Serializable holder that ties a weight to an apply-detail id, a put-info id and a company id.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.math.BigDecimal;

/* 原料投入申请明细*/

public class PlantrawPutApply implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long plantrawApplyDetailId;
	private Long plantrawPutInfoId;
	private BigDecimal weight;
	private Long companyId;

}

/*
 * Pairs a delivery id (plantrawPutInfoId) with an application-line id (plantrawApplyDetailId) and
 * records the BigDecimal weight assigned between them.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlantrawPutApply implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawApplyDetailId;

    private Long plantrawPutInfoId;

    private BigDecimal weight; //投料重量

    private Long companyId;
}

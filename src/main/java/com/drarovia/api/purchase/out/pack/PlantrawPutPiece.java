/*
 * Holds the weight of one piece in a delivery together with a sortRemark text; PlantrawPutInfo
 * collects these in plantrawPutPieces.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlantrawPutPiece implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawPutInfoId;

    private BigDecimal weight;

    private String sortRemark;

    private Long companyId;
}

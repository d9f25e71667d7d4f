/*
 * Serializable holder that links a pack put info id to a pack apply detail id with a quantity. It
 * declares no accessors.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PackPutApply implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long packPutInfoId;
    private Long packApplyDetailId;
    private Integer quantity;
    private Long companyId;
}

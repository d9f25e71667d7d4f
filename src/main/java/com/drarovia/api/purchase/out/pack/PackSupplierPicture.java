/*
 * Holds one supplier image entry (id, packSupplierId, certificateImg, companyId); PackSupplier
 * collects these in its picture list.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PackSupplierPicture implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long packSupplierId;

    private String certificateImg;

    private Long companyId;

}

/*
 * Records one delivered batch against an order line. It holds copies of the supplier and item, the
 * batch code, COA and delivery-voucher references, the piece count and weight, dates, and a
 * re-check disposal status. Three child lists hang off it: images in plantrawPutInfoPictures,
 * per-piece weights in plantrawPutPieces, and allocations to application lines in
 * plantrawPutApplies.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PlantrawPutInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawOrderDetailId;

    private String orderCode;

    private Long supplierId; //供应商Id

    private String supplierCode; //供应商编号

    private String supplierName; //供应商

    private Long plantrawId;

    private String batchCode;//批次

    private String plantrawCode;

    private String plantrawName;

    private String plantrawDescription;

    private Integer checkReportStatus; //检验报告签名状态

    private String coaPdf;//COA合格证

    private Integer coaStatus;//COA需要复检

    private String deliverVoucherImg;//交货凭证

    private Integer piece;//件数

    /**
     * Stored apart from the per-piece weights in plantrawPutPieces; this class does not compute
     * one from the other.
     */
    private BigDecimal weight;//重量

    private Long plantrawPutStorageId;

    private Long pleaseCheckDate; //请检日期

    private Long putDate; //投料日期

    private Long expirationDate; // 有效期

    private Integer _private;   //是否为私用类单据

    private Integer status; //复检处置状态

    private String returncause;

    private Long editUserId; //修改人员ID

    private Long disposeDate; //处置日期

    private Long editDate; //修改时间

    private Long companyId;

    private List<PlantrawPutInfoPicture> plantrawPutInfoPictures;

    private List<PlantrawPutPiece> plantrawPutPieces;

    private List<PlantrawPutApply> plantrawPutApplies;
}

/*
 * Holds one item line of a PlantrawOrder and copies the order code and supplier data onto the
 * line. applyTotalWeight, purchaseWeight and putWeight are BigDecimal amounts.
 * plantrawApplyDetails lists the application lines tied to this order line, and plantrawPutInfos
 * lists the deliveries recorded against it.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PlantrawOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long plantrawOrderId;

    private String orderCode;

    private Long plantrawId;

    private String plantrawCode;

    private String plantrawName;

    private String plantrawDescription;

    private Long supplierId; //供应商Id

    private String supplierCode; //供应商编号

    private String supplierName; //供应商

    private Long createDate; //创建日期

    private Long allDate;	//全部交货日期

    private Long planDate;	//计划交货日期

    private Integer _private;   //是否为私用类单据

    private BigDecimal applyTotalWeight;

    private BigDecimal purchaseWeight;//采购重量

    private Integer putStatus; //投料状态

    private BigDecimal putWeight; // 投料重量

    private Long companyId;

    private List<PlantrawPutInfo> plantrawPutInfos;

    private List<PlantrawApplyDetail> plantrawApplyDetails;
}

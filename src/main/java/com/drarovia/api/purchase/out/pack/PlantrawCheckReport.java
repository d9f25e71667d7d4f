/*
 * Records an inspection report for one delivered batch. It holds supplier and order references,
 * the sampled item, sampling figures, review status fields, and a list of
 * PlantrawCheckReportDetail results, one per checked property. plantrawPutInfoId keeps the id of
 * the related PlantrawPutInfo as a Long.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PlantrawCheckReport implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String taskCode;

    private String batchCode;//批次

    private String supplierCode; //供应商编号

    private String supplierName; //供应商名字

    private Long supplierId; //供应商Id

    private Long createDate; //创建日期

    private String orderCode; //订单编号

    private Long plantrawId;

    private String plantrawCode;

    private String plantrawName;

    private String plantrawDescription;

    /**
     * Sample weights use BigDecimal so decimal amounts stay exact, while takePiece is a
     * whole-number count.
     */
    private BigDecimal takeWeight;//取样重量

    private Integer takePiece;//抽取件数

    private BigDecimal keepWeight;//留样重量

    private Long keepExpirationDate;//留样有效期

    private String specimenImg;//标本采集图处理

    private String remark;//备注

    private Integer checkStatus; //签名状态

    private Integer checkReportStatus;

    private Long confirmCheckDate; //确认检验日期

    private Long plantrawPutInfoId;

    private Long decideDate;//决定日期

    private String fallcause;

    private Long editUserId; //修改人员ID

    private String editUserName; //修改人员姓名

    private Long editDate; //修改时间

    private Long companyId;

    private List<PlantrawCheckReportDetail> plantrawCheckReportDetails;

    private Integer _private;   //是否为私用类单据
}

/*
 * Represents one purchase order to a supplier. It holds copies of the supplier identity and
 * contacts, the contract code and PDF, delivery dates and status codes. Its item lines sit in
 * plantrawOrderDetails and its contract images in plantrawOrderPictures. Each detail line in turn
 * lists its deliveries and application lines.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class PlantrawOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String taskCode;

    private Long supplierId; //供应商Id

    private String supplierCode; //供应商编号

    private String supplierName; //供应商

    private String contractCode;//合同编号

    private String contractPdf;//合同Pdf

    private Long createDate; //创建日期

    private Integer checkStatus;//签名状态

    private Long allDate;	//全部交货日期

    private Long planDate;	//计划交货日期

    private String linkman;//联系人

    private String phone;//联系电话

    private String fax;//固话

    private String linkmanphone;//手机

    private String address;//地址

    private Integer putStatus; //投料状态

    private Long decideDate;//决定日期

    private String fallcause;

    private Long editUserId; //修改人员ID

    private Long editDate; //修改时间

    private Long companyId;

    private List<PlantrawOrderDetail> plantrawOrderDetails;

    private List<PlantrawOrderPicture> plantrawOrderPictures;//合同列表
}

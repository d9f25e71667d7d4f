/*
 * Represents one purchase application as a Serializable field holder. It carries header data such
 * as the applicant, dates, order references and status codes, plus a list of PlantrawApplyDetail
 * lines. The applicant, allDate, planDate, purchaseStatus and putStatus also appear on each detail
 * line, so the header and its lines can each be read without the other.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class PlantrawApply implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String taskCode;

    private Integer type; //采购类型

    private Long applyDate; //申请日期

    private String applyUserName; //申请人

    private Long applyUserId; //申请人Id

    private String cause;

    private Integer checkStatus;//签名状态

    private Long allDate;	//全部交货日期

    private Long planDate;	//计划交货日期

    private Long decideDate;//决定日期

    private String fallcause;

    private Long editUserId; //修改人员ID

    private String editUserName; //修改人员姓名

    private Long editDate; //修改时间

    private Long companyId;

    private List<PlantrawApplyDetail> plantrawApplyDetails;

    private Long orderId;

    private String orderCode;

    private Long orderPlantrawDisposeId;

    private String orderName;

    private Integer purchaseStatus; //采购状态

    private Integer putStatus; // 投料状态
}

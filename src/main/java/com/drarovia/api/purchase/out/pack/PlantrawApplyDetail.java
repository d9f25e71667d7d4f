/*
 * Holds one line of a purchase application. It repeats the applicant, date and code of its
 * PlantrawApply, so a line can be shown alone, and adds the requested plantraw item and
 * applyWeight.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlantrawApplyDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long applyId;

    private Long applyUserId; //申请人Id

    private String applyUserName; //申请人

    private Long applyDate; //申请日期

    private String applyCode; //申请编号

    private Long companyId;

    private Long plantrawId;

    private String plantrawCode;

    private String plantrawName;

    private String plantrawDescription;

    private Long contractDetailId;

    private BigDecimal applyWeight; //申请重量

    private Long allDate;	//全部交货日期

    private Long planDate;	//计划交货日期

    /**
     * The leading underscore is needed because private is a Java keyword and cannot name a field.
     */
    private Integer _private;   //是否为私用类单据

    private Integer purchaseStatus; //采购状态

    private Integer putStatus; // 投料状态

    private BigDecimal putWeight; // 投料重量
}

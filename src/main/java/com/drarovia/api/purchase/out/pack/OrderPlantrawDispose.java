package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable order record with operator, manager, department, brand and client references plus
 * plan dates. status and type are numeric codes this class does not interpret.
 */
public class OrderPlantrawDispose  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Long companyId;//企业ID
	
	private String orderCode;//订单编号
	
	private Long xs002UserId;//操作人ID
	
	private String xs002UserName;//操作人名字
	
	private Long xs003UserId;//业务经理ID
	
	private String xs003UserName;//业务经理名字
	
	private Long organizationId;//部门ID
	
	private String organizationName;   //名称
    
	private Long brandId;	//品牌id
	
	private String brandName;// 品牌名称
	
	private Long clientId;//客户Id
	
	private String clientName;//客户名称
	
	private String orderName;//订单名称
	
	private Long orderId;//工单ID
	
	private Integer status;//订单状态
	
	private Integer type;//订单类型

	private Integer quantity;//订单数量
	
	private Integer spareQuantity;//备用数量
	
	private Long issueDate;//下单日期
	
	private Long deliveryDate;//交货日期
	
	private Long planFinishDate;//计划完工日期;
	
	private Long realityFinishDate;//实际完成日期
	
	private String remark;//备注

	/**
	 * Elements must be Serializable too, or serializing the order fails.
	 */
	private List<ProductPlantrawCollect> productPlantrawCollects;
	
	
}

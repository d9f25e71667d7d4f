package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

/**
 * Production sheet for one order. quantity is the total for the order; spareQuantity is held in
 * its own field.
 */
public class OrderProduction implements Serializable{
	//订单生产单
	private static final long serialVersionUID = 1L;
	private Long id; // pk
	private Long organizationId; // 订单所属生产组
	private String organizationName;
	private Long orderId; // 订单id
	private Long companyId; // 所属单位
	private String orderName; // 订单名称
	private String orderCode; // 订单编号
	private Integer orderType; // 订单类型
	private Long clientId; // 客户ID
	private String clientName; // 客户名称
	private Long brandId; // 品牌ID
	private String brandName; // 品牌名称
	private Integer quantity; // 订单生产总数
	private Integer spareQuantity; // 订单预留硬包数量	
	private Long confectPlanDate;//制糖计划时间
	private Long confectRealDate;//制糖实际时间
	/**
	 * The allow flags use 0 for open and 1 for closed. This is the reverse of the completion
	 * flags, where 1 means done.
	 */
	private Integer allowConfectStatus;//制糖调度单开放：0开1关
	private Integer confectStatus;//制糖完成：0未完成1完成
	private Long fillingPlanDate;//灌装计划时间
	private Long fillingRealDate;//灌装实际时间
	private Integer allowFillingStatus;//灌装调度单开放：0开1关
	private Integer fillingStatus;//灌装完成：0未完成1完成 
	
}

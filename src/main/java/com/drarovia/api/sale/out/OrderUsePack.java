/*
 * Serializable link record with its own id that ties an order id to a pack id under a company id.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

/**
 * 方法名:OrderUsePack.java<br>
 * 功能:订单包材返回结果<br>
 */
public class OrderUsePack implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	private Long id;
	/**
	 * 订单
	 */
	private Long orderId;
	/**
	 * 包材
	 */
	private Long usePackId;
	/**
	 * 公司编号
	 */
	private Long companyId;

}

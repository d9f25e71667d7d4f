/*
 * Serializable link record with its own id that ties a product id to a pack id under a company id.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

/**
 * 方法名:ProductUsePack.java<br>
 * 功能:独立产品包材返回结果<br>
 */
public class ProductUsePack implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	private Long id;
	/**
	 * 产品
	 */
	private Long productId;
	/**
	 * 包材
	 */
	private Long usePackId;
	/**
	 * 公司编号
	 */
	private Long companyId;

}

package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product line within an order production sheet, linked by orderProductionId. It carries
 * copies of the order, client and brand details.
 */
public class ProductProduction implements Serializable{
	//产品生产单
	private static final long serialVersionUID = 1L;
	private Long id; // pk
	private Long orderId; // 订单id
	private Long orderProductionId; // 订单生产单id
	private Long companyId; // 所属单位
	private Integer orderType; // 订单类型
	private Long clientId; // 客户ID
	private String clientName; // 客户名称
	private Long brandId; // 品牌ID
	private String brandName; // 品牌名称
	private String orderName; // 订单名称
	private String orderCode; // 订单编号
	private String orderRequire; // 订单要求
	private String specification; // 规格名称
	private BigDecimal totalWeight; // 总重量	
	/**
	 * Stores the data dictionary id. unitName carries the matching display text.
	 */
	private Long unit; // 单位 【数据字典】
	private String unitName;
	private BigDecimal simpleWeight; // 单品重量	
	private Integer quantity; // 产品生产数
	private Integer spareQuantity; // 订单预留硬包数量
	/**
	 * Expected to equal quantity plus spareQuantity, for example 1000 plus 50 gives 1050. Nothing
	 * here keeps it in step, so update it whenever either part changes.
	 */
	private Integer totalQuantity; // 总数(生产数 + 预留硬包数量)	
	private Long productId; // 产品id
	private String productName; // 产品名称
	private Long recipeId; // 配方id
	private String recipeCode; // 配方编码
	private String recipeName; // 配方名称
	private Long xs002UserId; // 请款id
	private String xs002UserName; // 请款名称
	private Integer validity; // 有效期
	private String standardSystemCode; // 执行标准编码	
	private String standardCode; // 执行标准编码
	private String standardName; // 执行标准名称
	private Long packagingOrganizationId; // 包装订单所属生产组
	private String packagingOrganizationName; // 包装订单所属生产组名
	private Long productionOrganizationId; // 生产订单所属生产组
	private String productionOrganizationName; // 生产订单所属生产组名
	private Long orderPackagingId; // 订单包装表id
	private Integer packagingStatus; // 包装调度单状态(排期状态)
	private BigDecimal loss;
	
	private Integer fillingStatus;
	private Integer confectStatus;
}

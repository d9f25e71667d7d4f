package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

/**
 * Batch number parts to smear for one product batch.
 */
public class ProductionBatchSmear implements Serializable{
	//指定产品规格抹料
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long productBatchId;//产品生产批次id
	private String prefix;//批号前缀
	private String suffix;//重复数字后缀
	private String oneBody;//抹1号批号
	private String twoBody;//抹2号批号
	private String threeBody;//抹3号批号 
	/**
	 * Used as a secondary sort key when paging lists.
	 */
	private Long createDate;//分页用，list排序+创建时间
	private Long companyId;//所属单位
    private Long createUserId;//创建人id
	private String createUserName;//创建人名字
	

}

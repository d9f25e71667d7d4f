/*
 * Holds the rule pieces for printing coating numbers on one product batch: a batch key and six
 * strings for the prefix, three sequence parts and the suffix. The class stores each piece
 * separately and never joins them into a number.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

/**
 * 打印涂层编号请求实体类
 */
public class AddProductionBatchSmearJoin implements Serializable {


	private static final long serialVersionUID = 1L;

	/**
	 * 成品批生产详情主键
	 * 
	 * 此字段不能为空
	 */
	private Long productBatchId;
	/**
	 * 前缀规则
	 * 
	 * 此字段不能为空
	 */
	private String prefix;
	/**
	 * 第一序列规则
	 * 
	 * 此字段不能为空
	 */
	private String oneBody;
	/**
	 * 第二序列规则
	 * 
	 * 此字段不能为空
	 */
	private String twoBody;
	/**
	 * 第三序列规则
	 * 
	 * 此字段不能为空
	 */
	private String threeBody;
	/**
	 * 后缀规则
	 * 
	 * 此字段不能为空
	 */
	private String suffix;

	public Long getProductBatchId() {
		return productBatchId;
	}

	public void setProductBatchId(Long productBatchId) {
		this.productBatchId = productBatchId;
	}

	/**
	 * Each rule getter returns the stored string unchanged, null included; no trimming or
	 * concatenation happens in this class.
	 */
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getOneBody() {
		return oneBody;
	}

	public void setOneBody(String oneBody) {
		this.oneBody = oneBody;
	}

	public String getTwoBody() {
		return twoBody;
	}

	public void setTwoBody(String twoBody) {
		this.twoBody = twoBody;
	}

	public String getThreeBody() {
		return threeBody;
	}

	public void setThreeBody(String threeBody) {
		this.threeBody = threeBody;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}

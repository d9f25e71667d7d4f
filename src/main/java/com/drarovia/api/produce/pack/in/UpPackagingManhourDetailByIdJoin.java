/*
 * Carries one man-hour row to update, found by its key, with a normal duration and an abnormal
 * duration as BigDecimal values.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 修改总包工时数据
 */
public class UpPackagingManhourDetailByIdJoin implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 * 
	 * 此字段不能为空
	 */
	private Long id;
	
	/**
	 * 正常作业工时
	 */
	private BigDecimal normalDuration;
	
	/**
	 * 状态异常工时
	 */
	private BigDecimal outDuration;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getNormalDuration() {
		return normalDuration;
	}

	/**
	 * BigDecimal keeps the scale it is given, so 1.5 and 1.50 are stored as values that equals
	 * treats as unequal; use compareTo when comparing durations.
	 */
	public void setNormalDuration(BigDecimal normalDuration) {
		this.normalDuration = normalDuration;
	}

	public BigDecimal getOutDuration() {
		return outDuration;
	}

	public void setOutDuration(BigDecimal outDuration) {
		this.outDuration = outDuration;
	}
	
}

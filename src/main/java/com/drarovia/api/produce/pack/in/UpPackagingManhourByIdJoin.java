/*
 * Wraps a man-hour update for one packaging task: the task key plus a list of
 * UpPackagingManhourDetailByIdJoin rows, each carrying its own key and durations.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;
import java.util.List;

/**
 * 总包组成用总工时表实体类
 */
public class UpPackagingManhourByIdJoin implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 总包task任务表主键
	 * 
	 * 此字段不能为空
	 */
	private Long packagingInfoId;
	
	/**
	 * 修改总工时详情数据参数对象
	 */
	private List<UpPackagingManhourDetailByIdJoin> upPackagingManhourDetailByIdJoinList;

	public Long getPackagingInfoId() {
		return packagingInfoId;
	}

	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}

	public List<UpPackagingManhourDetailByIdJoin> getUpPackagingManhourDetailByIdJoinList() {
		return upPackagingManhourDetailByIdJoinList;
	}

	/**
	 * Stores the list reference without copying; an empty or null list is accepted, and nothing
	 * here ties the rows to packagingInfoId.
	 */
	public void setUpPackagingManhourDetailByIdJoinList(
			List<UpPackagingManhourDetailByIdJoin> upPackagingManhourDetailByIdJoinList) {
		this.upPackagingManhourDetailByIdJoinList = upPackagingManhourDetailByIdJoinList;
	}

	
	
}

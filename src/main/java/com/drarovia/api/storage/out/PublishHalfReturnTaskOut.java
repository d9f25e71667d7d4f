/*
 * Returns the lower-half return record id to the caller after a return-request task is published.
 */
package com.drarovia.api.storage.out;

/**
 * 发布下半部退库申请任务返回数据
 * 
 * 
 */
public class PublishHalfReturnTaskOut {

	/** 下半部退库id */
	Long dataId;

	public Long getDataId() {
		return dataId;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

}

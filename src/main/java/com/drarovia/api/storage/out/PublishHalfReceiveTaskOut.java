/*
 * Returns the lower-half receive record id to the caller after a receive-request task is
 * published.
 */
package com.drarovia.api.storage.out;

/**
 * 发布下半部领用申请任务返回数据
 * 
 * 
 */
public class PublishHalfReceiveTaskOut {

	/** 下半部领用id */
	Long dataId;

	public Long getDataId() {
		return dataId;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

}

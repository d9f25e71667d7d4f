/*
 * Returns the process-scrap record id to the caller after a scrap task is published.
 */
package com.drarovia.api.storage.out;

/**
 * 发布工序报损任务返回数据
 * 
 * 
 */
public class PublishHalfOperationScrapTaskOut {

	/** 工序报损id */
	Long dataId;

	public Long getDataId() {
		return dataId;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

}

/*
 * Serializable input for publishing a rework task on one finished storage record. It carries the
 * storage id, a reason, a begin and an end date held as Long values, and a signature image string,
 * each behind a plain getter and setter.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class PublishFinishedReworkTaskJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long finishedStorageId;
	
	private String reason;
	
	/**
	 * beginDate and endDate together bound the task's period and are passed through unchanged.
	 */
	private Long beginDate;
	
	private Long endDate;
	
	private String signatureImg;

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}

	public Long getFinishedStorageId() {
		return finishedStorageId;
	}

	public void setFinishedStorageId(Long finishedStorageId) {
		this.finishedStorageId = finishedStorageId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Long beginDate) {
		this.beginDate = beginDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

}

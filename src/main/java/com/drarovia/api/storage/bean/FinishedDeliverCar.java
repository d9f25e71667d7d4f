/*
 * Describes one vehicle used for a finished-goods delivery, as a serializable bean with no logic.
 * It links to its delivery through finishedDeliverId and records the freight company, car code and
 * remark. It keeps a check signature image and a recheck signature image, each with a Long date.
 * It also holds a list of FinishedDeliverCarPicture entries, whose finishedDeliverCarId field can
 * refer back to this id; nothing here sets that field.
 */
package com.drarovia.api.storage.bean;

import java.io.Serializable;
import java.util.List;

public class FinishedDeliverCar implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Long id;
	
	private Long finishedDeliverId;
	
	private String freightcompany;
	
	private String carcode;
	
	private String remark;
	
	private String checkSignatureImg;
	
	/**
	 * Each date is a Long stored beside its image. This class fixes no unit for it, and the image
	 * or the date may be null.
	 */
	private Long checkSignatureDate;
	
	private String recheckSignatureImg;
	
	private Long recheckSignatureDate;
	
	private Long companyId;
	
	private List<FinishedDeliverCarPicture> finishedDeliverCarPictures;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getFinishedDeliverId() {
		return finishedDeliverId;
	}

	public void setFinishedDeliverId(Long finishedDeliverId) {
		this.finishedDeliverId = finishedDeliverId;
	}
	
	public String getFreightcompany() {
		return freightcompany;
	}
	public void setFreightcompany(String freightcompany) {
		this.freightcompany = freightcompany;
	}
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCheckSignatureImg() {
		return checkSignatureImg;
	}
	public void setCheckSignatureImg(String checkSignatureImg) {
		this.checkSignatureImg = checkSignatureImg;
	}
	public Long getCheckSignatureDate() {
		return checkSignatureDate;
	}
	public void setCheckSignatureDate(Long checkSignatureDate) {
		this.checkSignatureDate = checkSignatureDate;
	}
	
	public String getRecheckSignatureImg() {
		return recheckSignatureImg;
	}

	public void setRecheckSignatureImg(String recheckSignatureImg) {
		this.recheckSignatureImg = recheckSignatureImg;
	}
	
	public Long getRecheckSignatureDate() {
		return recheckSignatureDate;
	}
	public void setRecheckSignatureDate(Long recheckSignatureDate) {
		this.recheckSignatureDate = recheckSignatureDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public List<FinishedDeliverCarPicture> getFinishedDeliverCarPictures() {
		return finishedDeliverCarPictures;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through the
	 * getter; the list may also be null.
	 */
	public void setFinishedDeliverCarPictures(List<FinishedDeliverCarPicture> finishedDeliverCarPictures) {
		this.finishedDeliverCarPictures = finishedDeliverCarPictures;
	}
}

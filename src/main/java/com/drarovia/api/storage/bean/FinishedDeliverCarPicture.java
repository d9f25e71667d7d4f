/*
 * Stores one car image entry for a delivery vehicle: its own id, a finishedDeliverCarId pointing
 * at a FinishedDeliverCar id, the image string and a company id, with no logic.
 */
package com.drarovia.api.storage.bean;

import java.io.Serializable;

public class FinishedDeliverCarPicture implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    
	private Long finishedDeliverCarId;
	
	/**
	 * Held as plain text; the class does not check its form.
	 */
	private String carImg;
	
	private Long companyId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFinishedDeliverCarId() {
		return finishedDeliverCarId;
	}

	public void setFinishedDeliverCarId(Long finishedDeliverCarId) {
		this.finishedDeliverCarId = finishedDeliverCarId;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
}

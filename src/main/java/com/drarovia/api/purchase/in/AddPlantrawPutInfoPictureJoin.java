/*
 * Serializable pair of a plantraw put-info id and a contract image reference string, with plain
 * getters and setters.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;

public class AddPlantrawPutInfoPictureJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long plantrawPutInfoId;
	private String contractImg;
	public Long getPlantrawPutInfoId() {
		return plantrawPutInfoId;
	}
	public void setPlantrawPutInfoId(Long plantrawPutInfoId) {
		this.plantrawPutInfoId = plantrawPutInfoId;
	}
	public String getContractImg() {
		return contractImg;
	}
	public void setContractImg(String contractImg) {
		this.contractImg = contractImg;
	}
	/**
	 * Static accessor that returns the fixed serialization constant 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
}

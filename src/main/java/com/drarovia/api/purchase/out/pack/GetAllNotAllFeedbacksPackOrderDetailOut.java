/*
 * Serializable wrapper for a list of PackOrderDetail records; the list reference is stored and
 * returned as given, and getSerialVersionUid only exposes the constant 1.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetAllNotAllFeedbacksPackOrderDetailOut implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private List<PackOrderDetail> packOrderDetails;

	public List<PackOrderDetail> getPackOrderDetails() {
		return packOrderDetails;
	}
	public void setPackOrderDetails(List<PackOrderDetail> packOrderDetails) {
		this.packOrderDetails = packOrderDetails;
	}
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
}

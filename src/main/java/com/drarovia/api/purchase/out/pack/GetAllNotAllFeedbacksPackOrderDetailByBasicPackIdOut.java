/*
 * Wraps a list of order-detail display entries and has no logic. The getter hands back the same
 * list reference the setter stored, or null if none was set.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdOut implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private List<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> packOrderDetails;

	public List<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> getPackOrderDetails() {
		return packOrderDetails;
	}
	public void setPackOrderDetails(List<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> packOrderDetails) {
		this.packOrderDetails = packOrderDetails;
	}
}

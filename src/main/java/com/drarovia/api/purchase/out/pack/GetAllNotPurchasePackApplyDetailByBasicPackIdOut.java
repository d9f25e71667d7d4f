/*
 * Holds one list of pack apply detail entries so the list can be returned or serialized as a
 * single object; it adds no logic of its own.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetAllNotPurchasePackApplyDetailByBasicPackIdOut implements Serializable {

	/**
	 * @Description serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	// 申购单明细
	private List<GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut> packApplyDetails;


	/**
	 * @return the packApplyDetails
	 */
	public List<GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut> getPackApplyDetails() {
		// Returns the stored list itself, not a copy; null until the setter is called.
		return packApplyDetails;
	}


	/**
	 * @param packApplyDetails the packApplyDetails to set
	 */
	public void setPackApplyDetails(List<GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut> packApplyDetails) {
		// Keeps the given reference as is, null included.
		this.packApplyDetails = packApplyDetails;
	}

}

package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for a list of PackApplyDetail rows. The setter stores the caller's list itself, so later
 * changes to that list show through the getter.
 */
public class GetAllNotPurchasePackApplyDetailOut implements Serializable {

	/**
	 * @Description serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	// 申购单明细
	private List<PackApplyDetail> packApplyDetails;

	/**
	 * @return the packApplyDetails
	 */
	public List<PackApplyDetail> getPackApplyDetails() {
		return packApplyDetails;
	}

	/**
	 * @param packApplyDetails the packApplyDetails to set
	 */
	public void setPackApplyDetails(List<PackApplyDetail> packApplyDetails) {
		this.packApplyDetails = packApplyDetails;
	}

}

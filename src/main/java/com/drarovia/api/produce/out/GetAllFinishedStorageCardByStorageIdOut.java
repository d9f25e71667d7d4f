/*
 * Serializable wrapper that holds a list of finished storage card detail rows as a single
 * property.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllFinishedStorageCardByStorageIdOut implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The accessors put get or set in front of this field name, so bean tools expose the property
	 * as getAllFinishedStorageCardDetailByStorageIdOuts.
	 */
	private List<GetAllFinishedStorageCardDetailByStorageIdOut>			getAllFinishedStorageCardDetailByStorageIdOuts;

	public List<GetAllFinishedStorageCardDetailByStorageIdOut> getGetAllFinishedStorageCardDetailByStorageIdOuts() {
		return getAllFinishedStorageCardDetailByStorageIdOuts;
	}

	public void setGetAllFinishedStorageCardDetailByStorageIdOuts(List<GetAllFinishedStorageCardDetailByStorageIdOut> getAllFinishedStorageCardDetailByStorageIdOuts) {
		this.getAllFinishedStorageCardDetailByStorageIdOuts = getAllFinishedStorageCardDetailByStorageIdOuts;
	}

}

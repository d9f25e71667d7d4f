/*
 * Serializable wrapper that exposes a list of finished put-storage card detail rows through one
 * property.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllFinishedPutStorageCardByPackagingInfoIdAndSortOut implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The accessors put get or set in front of this field name, so bean-based tools see the
	 * property as getAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts; renaming the
	 * field or its accessors changes that property name.
	 */
	private List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut>
			getAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts;

	public List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut>
				getGetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts() {
		return getAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts;
	}

	public void setGetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts(
			List<GetAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOut>
					getAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts) {
		this.getAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts =
				getAllFinishedPutStorageCardDetailByPackagingInfoIdAndSortOuts;
	}

}

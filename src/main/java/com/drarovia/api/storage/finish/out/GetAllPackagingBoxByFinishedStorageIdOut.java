/*
 * Serializable result listing the packaging boxes found for one finished storage id, as
 * GetAllPackagingBoxDetailByFinishedStorageIdOut entries.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackagingBoxByFinishedStorageIdOut implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	private List<GetAllPackagingBoxDetailByFinishedStorageIdOut> getAllPackagingBoxDetailByFinishedStorageIdOuts;

	/**
	 * The doubled "GetGet" comes from the field name starting with "getAll". Bean tools therefore
	 * see the property as getAllPackagingBoxDetailByFinishedStorageIdOuts.
	 */
	public List<GetAllPackagingBoxDetailByFinishedStorageIdOut> getGetAllPackagingBoxDetailByFinishedStorageIdOuts() {
		return getAllPackagingBoxDetailByFinishedStorageIdOuts;
	}

	public void setGetAllPackagingBoxDetailByFinishedStorageIdOuts(
			List<GetAllPackagingBoxDetailByFinishedStorageIdOut> getAllPackagingBoxDetailByFinishedStorageIdOuts) {
		this.getAllPackagingBoxDetailByFinishedStorageIdOuts = getAllPackagingBoxDetailByFinishedStorageIdOuts;
	}

}

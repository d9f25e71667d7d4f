/*
 * Serializable result pairing one FinishedStorage record with a list of
 * GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut entries. Both are looked up by finished
 * storage id, and the list holds the per-box details for that record.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorage;

import java.io.Serializable;
import java.util.List;

public class GetFinishedStorScrapEditByFinishedStorageIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private FinishedStorage finishedStorage;
	
	private List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> getFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts;

	public FinishedStorage getFinishedStorage() {
		return finishedStorage;
	}

	public void setFinishedStorage(FinishedStorage finishedStorage) {
		this.finishedStorage = finishedStorage;
	}

	/**
	 * Returns the stored list reference, not a copy. The doubled "GetGet" follows from the field
	 * name beginning with "get".
	 */
	public List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> getGetFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts() {
		return getFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts;
	}

	public void setGetFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts(
			List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> getFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts) {
		this.getFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts = getFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts;
	}

}

/*
 * Serializable response carrying a list of packaging man-hour process strings; the list is stored
 * and returned by reference and stays null until the setter runs.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllPackagingManhourHistoryByUserIdsOut implements Serializable {

	private static final long       serialVersionUID = 1L;
	
	private List<String> packagingManhourProcess;

	public List<String> getPackagingManhourProcess() {
		return packagingManhourProcess;
	}

	public void setPackagingManhourProcess(List<String> packagingManhourProcess) {
		this.packagingManhourProcess = packagingManhourProcess;
	}
}

/*
 * Serializable response carrying a list of filling man-hour process names as plain strings; the
 * same list reference is stored and returned, and it is null until set.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllFillingManhourHistoryByOrganizationIdOut implements Serializable{
	private static final long serialVersionUID = 1L;

	private List<String> fillingManhourProcessNameList;

	public List<String> getFillingManhourProcessNameList() {
		return fillingManhourProcessNameList;
	}

	public void setFillingManhourProcessNameList(List<String> fillingManhourProcessNameList) {
		this.fillingManhourProcessNameList = fillingManhourProcessNameList;
	}
}

/*
 * Serializable response holding a list of filling information entries; the list is kept by
 * reference and is null until the setter is called.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetAllFillingInfoByProductProductionIdOut implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<FillingInfo> fillingInfos;

	public List<FillingInfo> getFillingInfos() {
		return fillingInfos;
	}

	public void setFillingInfos(List<FillingInfo> fillingInfos) {
		this.fillingInfos = fillingInfos;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}

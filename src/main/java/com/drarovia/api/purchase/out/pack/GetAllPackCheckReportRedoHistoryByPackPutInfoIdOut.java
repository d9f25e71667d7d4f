package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the check report history for one pack put-in record. The list is stored by reference, and
 * null is kept as is. getSerialVersionUid only exposes the static constant and is not instance
 * state.
 */
public class GetAllPackCheckReportRedoHistoryByPackPutInfoIdOut implements Serializable {

	/**
	 * @Description serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private List<PackCheckReport> packCheckReports; // 所有质检作业计划记录


	/**
	 * @return the packCheckReports
	 */
	public List<PackCheckReport> getPackCheckReports() {
		return packCheckReports;
	}

	/**
	 * @param packCheckReports the packCheckReports to set
	 */
	public void setPackCheckReports(List<PackCheckReport> packCheckReports) {
		this.packCheckReports = packCheckReports;
	}

	/**
	 * serialVersionUID属性。
	 *
	 * @return the serialVersionUID
	 */

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

}

package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Holds pack put-in records for the no-check query. The setter keeps the caller's list reference.
 * getSerialVersionUid only exposes the static constant.
 */
public class GetAllPackPutInfoByNoPleaseCheckOut implements Serializable {

	/**
	 * @Description serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private List<PackPutInfo> packPutInfos; // 所有未初检入库明细单详情

	/**
	 * @return the packPutInfos
	 */
	public List<PackPutInfo> getPackPutInfos() {
		return packPutInfos;
	}

	/**
	 * @param packPutInfos the packPutInfos to set
	 */
	public void setPackPutInfos(List<PackPutInfo> packPutInfos) {
		this.packPutInfos = packPutInfos;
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

/*
 * Wraps a list of PackPutInfo records in a single response object that, unlike its neighbours,
 * does not implement Serializable.
 */
package com.drarovia.api.purchase.out.pack;

import java.util.List;

public class GetUnStoragePackOut  {


	private List<PackPutInfo> packPutInfos;

	public List<PackPutInfo> getPackPutInfos() {
		return packPutInfos;
	}

	public void setPackPutInfos(List<PackPutInfo> packPutInfos) {
		this.packPutInfos = packPutInfos;
	}
	
	
	
}

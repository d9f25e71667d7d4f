/*
 * Result carrying a list of finished-goods warehouses together with one FinishedStorageLocation
 * for a finished item.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;

import java.util.List;

public class GetAllFinishedWarehouseOut {
	
	/**
	 * The element type is FinishWarehouse, not the FinishedWarehouse bean with the similar name.
	 */
	private List<FinishWarehouse> finishedWarehouses; //获得的成品库

	public List<FinishWarehouse> getFinishedWarehouses() {
		return finishedWarehouses;
	}

	public void setFinishedWarehouses(List<FinishWarehouse> finishedWarehouses) {
		this.finishedWarehouses = finishedWarehouses;
	}
	
	private FinishedStorageLocation finishedStorageLocation; //成品位置

	public FinishedStorageLocation getFinishedStorageLocation() {
		return finishedStorageLocation;
	}

	public void setFinishedStorageLocation(FinishedStorageLocation finishedStorageLocation) {
		this.finishedStorageLocation = finishedStorageLocation;
	}

}

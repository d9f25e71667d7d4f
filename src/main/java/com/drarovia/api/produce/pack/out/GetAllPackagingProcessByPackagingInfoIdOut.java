/*
 * Serializable result wrapping the list of outer packaging steps for one packaging record; the
 * single field is null until setPackagingProcesses is called, and the getter returns that same
 * list.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.PackagingProcess;

import java.io.Serializable;
import java.util.List;

/**
 * <p>外包装工序输出</p>
 */
public class GetAllPackagingProcessByPackagingInfoIdOut implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 外包装工序对象
	 */
	private List<PackagingProcess> packagingProcesses;

	public List<PackagingProcess> getPackagingProcesses() {
		return packagingProcesses;
	}

	public void setPackagingProcesses(List<PackagingProcess> packagingProcesses) {
		this.packagingProcesses = packagingProcesses;
	}
}

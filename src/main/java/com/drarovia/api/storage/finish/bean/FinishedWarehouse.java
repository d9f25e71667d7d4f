/*
 * Serializable finished-goods warehouse record: company id, id, name, remark and the list of its
 * FinishedWarehouseArea partitions.
 */
package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;
import java.util.List;

/** 
 * @Description:成品仓库
 */
public class FinishedWarehouse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long companyId;
	
	private	Long id;
	
	private String	name; //仓库名称
	
	private String remark; //仓库备注
	
	private List<FinishedWarehouseArea> finishedWarehouseAreas;

}

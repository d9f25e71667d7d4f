package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;

/** 
 * @Description:成品仓库分区
 */
public class FinishedWarehouseArea implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long companyId;
	
	private	Long	id; //主键ID

	private	Long	warehouseId; //成品仓库ID

	private	String	name; //分区名称

	/**
	 * X, Y and Z quantities are boxed Integers, so each may be null.
	 */
	private	Integer	xQuantity; //X数量

	private	String	xName; //X名称

	private	Integer	yQuantity; //Y数量

	private	String	yName; //Y名称

	private	Integer	zQuantity; //Z数量

	private	String	zName; //Z名称

	private	String	remark; //分区备注

	/**
	 * Multilayer is an Integer flag rather than a Boolean: 0 or 1, or null if unset.
	 */
	private	Integer	multilayer; //是否多层; 0为否， 1为是

}

/*
 * Reports the box-count details of a packaging order for editing: the total quantity, the highest
 * packed and filled counts, and the list of boxes. The constructor sets the three counters to 0,
 * so readers get 0 rather than null when a caller never sets them. packagingBoxes is not
 * initialised and stays null until setPackagingBoxes is called.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 成品包装编辑 出参
 * 
 */
public class GetPackagingInfoBoxNumDetailsByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	//总包装数量
	private Integer quantity;
	//已经打包装箱的数量
	private Integer packPackagingMaxNum;
	//已经灌装的数量
	private Integer fillingPackagingMaxNum;
	//所有包装箱
	private List<PackagingBox> packagingBoxes;
	
	public GetPackagingInfoBoxNumDetailsByIdOut(){
		this.quantity=0;
		this.packPackagingMaxNum=0;
		this.fillingPackagingMaxNum=0;
	}
	
	
	
	public Integer getQuantity() {
		return quantity;
	}
	/**
	 * Accepts null, which replaces the 0 the constructor put there.
	 */
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public Integer getPackPackagingMaxNum() {
		return packPackagingMaxNum;
	}
	public void setPackPackagingMaxNum(Integer packPackagingMaxNum) {
		this.packPackagingMaxNum = packPackagingMaxNum;
	}
	public Integer getFillingPackagingMaxNum() {
		return fillingPackagingMaxNum;
	}
	public void setFillingPackagingMaxNum(Integer fillingPackagingMaxNum) {
		this.fillingPackagingMaxNum = fillingPackagingMaxNum;
	}
	
	public List<PackagingBox> getPackagingBoxes() {
		return packagingBoxes;
	}
	public void setPackagingBoxes(List<PackagingBox> packagingBoxes) {
		this.packagingBoxes = packagingBoxes;
	}
	
	
	
}

/*
 * Groups a packaging box's detail for output: a total quantity together with the product rows and
 * batch rows that make it up. It only stores what callers set. It neither computes quantity from
 * the lists nor calls init() on the rows.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 包装信息详情 出参
 * 
 */
public class GetPackagingBoxByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	//总包装数量
	private Integer quantity;
	//关联成品集合
	private List<GetPackagingBoxProductByIdOut> getPackagingBoxProductByIdOuts;
	//关联批次集合
	private List<GetPackagingBoxBatchDetailByIdOut> packagingBoxBatches;
	
	
	
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	
	public List<GetPackagingBoxProductByIdOut> getGetPackagingBoxProductByIdOuts() {
		return getPackagingBoxProductByIdOuts;
	}
	public void setGetPackagingBoxProductByIdOuts(
			List<GetPackagingBoxProductByIdOut> getPackagingBoxProductByIdOuts) {
		this.getPackagingBoxProductByIdOuts = getPackagingBoxProductByIdOuts;
	}
	
	/**
	 * The accessor pair follows the field name packagingBoxes, while the product list's accessors
	 * repeat the get prefix because that field's name already starts with get.
	 */
	public List<GetPackagingBoxBatchDetailByIdOut> getPackagingBoxBatches() {
		return packagingBoxBatches;
	}
	public void setPackagingBoxBatches(
			List<GetPackagingBoxBatchDetailByIdOut> packagingBoxBatches) {
		this.packagingBoxBatches = packagingBoxBatches;
	}
	
	
}

/*
 * Wraps the packaging edit view for output as two lists: product rows of type
 * GetPackagingInfoEditProductByIdOut and batch rows of type GetPackagingInfoEditBatchByIdOut. It
 * holds the list references exactly as passed to its setters. It never calls init() on their
 * elements, so callers must do that themselves for the display strings to be filled.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 包装信息编辑 出参
 * 
 */
public class GetPackagingInfoEditByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	//关联成品集合
	private List<GetPackagingInfoEditProductByIdOut> getPackagingInfoEditProductByIdOuts;
	//关联批次集合
	private List<GetPackagingInfoEditBatchByIdOut> getPackagingInfoEditBatchByIdOuts;
	
	public List<GetPackagingInfoEditProductByIdOut> getGetPackagingInfoEditProductByIdOuts() {
		return getPackagingInfoEditProductByIdOuts;
	}
	public void setGetPackagingInfoEditProductByIdOuts(
			List<GetPackagingInfoEditProductByIdOut> getPackagingInfoEditProductByIdOuts) {
		this.getPackagingInfoEditProductByIdOuts = getPackagingInfoEditProductByIdOuts;
	}
	public List<GetPackagingInfoEditBatchByIdOut> getGetPackagingInfoEditBatchByIdOuts() {
		return getPackagingInfoEditBatchByIdOuts;
	}
	public void setGetPackagingInfoEditBatchByIdOuts(
			List<GetPackagingInfoEditBatchByIdOut> getPackagingInfoEditBatchByIdOuts) {
		this.getPackagingInfoEditBatchByIdOuts = getPackagingInfoEditBatchByIdOuts;
	}

	
	
}

/*
 * Returns the id of the data record after an operator signature image is uploaded.
 */
package com.drarovia.api.storage.out;

/**
 * 更新工序报损上传操作人签名返回信息
 * 
 *
 */
public class UpOperatorSignatureImgByIdOut {

	/** 返回数据id */
	Long dataId;

	public Long getDataId() {
		return dataId;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

}

/*
 * Collects what is sent when a packaging task is completed and handed to finished-goods put-away.
 * It holds the packaging notice and packaging info keys, a list of FinishedPutPieceDetailJoin
 * pieces for this submission, optional product and box counts, and a signature image string. It
 * also holds the number of pieces actually taken and a list of packaging-material check details
 * whose type comes from another package. The bean holds all of these as given and computes no
 * totals.
 */
package com.drarovia.api.produce.pack.in;

import com.drarovia.api.produce.in.PublishFinishedPutStorageTaskCheckDetailJoin;

import java.io.Serializable;
import java.util.List;

/**
 * 完结提交到成品入库请求实体类
 */
public class PublishFinishedPutStorageTaskJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 包装通知单主键
	 * 
	 * 此字段不能为空
	 */
	private Long orderPackagingId;
	
	/**
	 * 当次入库冻结件信息
	 * 
	 * 此字段不能为空
	 */
	private List<FinishedPutPieceDetailJoin> finishedPutPieceDetailJoins;
	
	/**
	 * 总包包装信息主键
	 * 
	 * 此字段不能为空
	 */
	private Long packagingInfoId;
	
	/**
	 * 包装产品数量
	 */
	private Integer packQuantity;
	
	/**
	 * 包装领取盒数
	 */
	private Integer boxQuantity;
	
	/**
	 * 包装签名图
	 */
	private String signatureImg;
	
	/**
	 * 本次提交实际领取件数
	 * 
	 * 此字段不能为空
	 */
	private Integer takeQuantity;
	
	/**
	 * 包材检查单待完结详情
	 */
	private List<PublishFinishedPutStorageTaskCheckDetailJoin> publishFinishedPutStorageTaskCheckDetailJoins;

	public Long getOrderPackagingId() {
		return orderPackagingId;
	}

	public void setOrderPackagingId(Long orderPackagingId) {
		this.orderPackagingId = orderPackagingId;
	}

	/**
	 * Returns the stored piece list itself; the pieces' box quantities are not summed or compared
	 * with takeQuantity here.
	 */
	public List<FinishedPutPieceDetailJoin> getFinishedPutPieceDetailJoins() {
		return finishedPutPieceDetailJoins;
	}

	public void setFinishedPutPieceDetailJoins(
			List<FinishedPutPieceDetailJoin> finishedPutPieceDetailJoins) {
		this.finishedPutPieceDetailJoins = finishedPutPieceDetailJoins;
	}

	public Long getPackagingInfoId() {
		return packagingInfoId;
	}

	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}

	public Integer getPackQuantity() {
		return packQuantity;
	}

	public void setPackQuantity(Integer packQuantity) {
		this.packQuantity = packQuantity;
	}

	public Integer getBoxQuantity() {
		return boxQuantity;
	}

	public void setBoxQuantity(Integer boxQuantity) {
		this.boxQuantity = boxQuantity;
	}

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}

	public Integer getTakeQuantity() {
		return takeQuantity;
	}

	/**
	 * takeQuantity is noted as required, but a null, zero or negative value is stored as passed.
	 */
	public void setTakeQuantity(Integer takeQuantity) {
		this.takeQuantity = takeQuantity;
	}

	public List<PublishFinishedPutStorageTaskCheckDetailJoin> getPublishFinishedPutStorageTaskCheckDetailJoins() {
		return publishFinishedPutStorageTaskCheckDetailJoins;
	}

	/**
	 * The check detail list type comes from com.drarovia.api.produce.in, not from this package;
	 * the reference is stored without copying.
	 */
	public void setPublishFinishedPutStorageTaskCheckDetailJoins(
			List<PublishFinishedPutStorageTaskCheckDetailJoin> publishFinishedPutStorageTaskCheckDetailJoins) {
		this.publishFinishedPutStorageTaskCheckDetailJoins = publishFinishedPutStorageTaskCheckDetailJoins;
	}
	
}

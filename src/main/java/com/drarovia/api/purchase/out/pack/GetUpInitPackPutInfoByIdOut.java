/*
 * Holds the same four fields as GetPackPutInfoByIdOut: the order detail, the put info, and the
 * apply and piece lists. It is sent through standard Java serialization instead of an Android
 * Parcel, so every object it references must itself be serializable for writing to succeed.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetUpInitPackPutInfoByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private PackOrderDetail packOrderDetail;
	private PackPutInfo packPutInfo;
	private List<PackPutApplyOut> packPutApplies;
	private List<PackPutPieceOut> packPutPieces;
	public PackOrderDetail getPackOrderDetail() {
		return packOrderDetail;
	}
	public void setPackOrderDetail(PackOrderDetail packOrderDetail) {
		this.packOrderDetail = packOrderDetail;
	}
	public PackPutInfo getPackPutInfo() {
		return packPutInfo;
	}
	public void setPackPutInfo(PackPutInfo packPutInfo) {
		this.packPutInfo = packPutInfo;
	}
	public List<PackPutApplyOut> getPackPutApplies() {
		return packPutApplies;
	}
	public void setPackPutApplies(List<PackPutApplyOut> packPutApplies) {
		this.packPutApplies = packPutApplies;
	}
	public List<PackPutPieceOut> getPackPutPieces() {
		return packPutPieces;
	}
	public void setPackPutPieces(List<PackPutPieceOut> packPutPieces) {
		this.packPutPieces = packPutPieces;
	}
	/**
	 * Returns the fixed version constant 1; changing that constant makes previously serialized
	 * instances fail to deserialize.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
	
	
}

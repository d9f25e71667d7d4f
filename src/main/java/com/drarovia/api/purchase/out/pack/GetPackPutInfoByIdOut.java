/*
 * Carries one put-back record together with its order detail and two related lists between Android
 * components by flattening itself into a Parcel. writeToParcel and the Parcel constructor must
 * visit the four fields in the same sequence. CREATOR is what the framework uses to rebuild
 * instances.
 */
package com.drarovia.api.purchase.out.pack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetPackPutInfoByIdOut implements Parcelable {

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
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
	
	
	@Override
	public int describeContents() {
		// 0 declares that no file descriptors are among the written contents.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: two objects through Java serialization, then the two
		// lists. The Parcel constructor reads in exactly this order, and swapping lines on either
		// side misreads every later field.
		dest.writeSerializable(packOrderDetail);
		dest.writeSerializable(packPutInfo);
		dest.writeList(packPutApplies);
		dest.writeList(packPutPieces);
		
	}
	public GetPackPutInfoByIdOut() {
		
	}
	protected GetPackPutInfoByIdOut(Parcel in) {
		this.packOrderDetail = (PackOrderDetail) in.readSerializable();
		this.packPutInfo = (PackPutInfo) in.readSerializable();
		// readList appends into the list it is given, so a fresh list is created first. The
		// element class's loader is passed to resolve the element types.
		this.packPutApplies = new ArrayList<PackPutApplyOut>();
		in.readList(this.packPutApplies,PackPutApplyOut.class.getClassLoader());
		this.packPutPieces = new ArrayList<PackPutPieceOut>();
		in.readList(this.packPutPieces,PackPutPieceOut.class.getClassLoader());
	}
	
	 /**
	  * Android looks up this static field by the name CREATOR when unparcelling; newArray only
	  * allocates an empty array of the requested size.
	  */
	 public static final Parcelable.Creator<GetPackPutInfoByIdOut> CREATOR = new Parcelable.Creator<GetPackPutInfoByIdOut>() {
	        @Override
	        public GetPackPutInfoByIdOut createFromParcel(Parcel source) {
	            return new GetPackPutInfoByIdOut(source);
	        }

	        @Override
	        public GetPackPutInfoByIdOut[] newArray(int size) {
	            return new GetPackPutInfoByIdOut[size];
	        }

	       
	    };
	
	
	
	
	
	
	
	
}

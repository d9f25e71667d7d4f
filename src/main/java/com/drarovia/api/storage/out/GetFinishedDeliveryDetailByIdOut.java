/*
 * Carries one line of a finished-goods delivery (quantity, stock reference, order fields and
 * display text) and passes it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel form a pair that must handle the same fields in the same order, with a flag
 * byte before each nullable number. init() fills the display strings from the raw fields, so it
 * should run after those fields are set. Fields left out of the parcel pair are lost when an
 * instance is sent through a Parcel.
 */
package com.drarovia.api.storage.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GetFinishedDeliveryDetailByIdOut implements Parcelable {
	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * 成品发货单id finishedDeliver.id
	 */
	private Long finishedDeliverId;
	/**
	 * 发货数量
	 */
	private Integer quantity;
	/**
	 * 成品库存id finishedStorage.id
	 */
	private Long finishedStorageId;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 公司id
	 */
	private Long companyId;
	/**
	 * 展示的备注
	 */
	private String showRemark;

	/**
	 * 订单编号 finishedStorage.orderCode
	 */
	private String orderCode;
	/**
	 * 产品名称 finishedStorage.orderName
	 */
	private String orderName;
	/**
	 * 订单类型 finishedStorage.orderType,订单类型(0:独立产品 1:套装产品)
	 */
	private Integer orderType;

	private String brandName;
	/**
	 * 页面操作，例如：删除
	 */
	private String operation;
	/**
	 * 发货的数量
	 */
	private Integer outQuantity;

	/**
	 * 发货箱数
	 */
	private Integer boxQuantity;
	/**
	 * 排序序号
	 */
	private int sort;

	/**
	 * 名称，例如：独立产品、套装产品
	 */
	private String orderTypeStr;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public Integer getOutQuantity() {
		return outQuantity;
	}

	public void setOutQuantity(Integer outQuantity) {
		this.outQuantity = outQuantity;
	}

	public Integer getBoxQuantity() {
		return boxQuantity;
	}

	public void setBoxQuantity(Integer boxQuantity) {
		this.boxQuantity = boxQuantity;
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. For each boxed number, a flag
	 * byte of 0 means null and nothing more is read, and any other flag means the value follows.
	 * For example, with id null and finishedDeliverId 7 the reader takes byte 0, then byte 1 and
	 * the long 7. operation, showRemark, outQuantity and boxQuantity are not read, so they start
	 * null here.
	 */
	protected GetFinishedDeliveryDetailByIdOut(Parcel in) {
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readLong();
		}
		if (in.readByte() == 0) {
			finishedDeliverId = null;
		} else {
			finishedDeliverId = in.readLong();
		}
		if (in.readByte() == 0) {
			quantity = null;
		} else {
			quantity = in.readInt();
		}
		if (in.readByte() == 0) {
			finishedStorageId = null;
		} else {
			finishedStorageId = in.readLong();
		}
		// Strings go through readString and writeString directly, because Parcel stores a null
		// string itself.
		remark = in.readString();
		if (in.readByte() == 0) {
			companyId = null;
		} else {
			companyId = in.readLong();
		}
		orderCode = in.readString();
		orderName = in.readString();
		if (in.readByte() == 0) {
			orderType = null;
		} else {
			orderType = in.readInt();
		}
		brandName = in.readString();
		// sort is a primitive int, so it needs no flag byte.
		sort = in.readInt();
		orderTypeStr = in.readString();
	}

	/**
	 * Any field added, removed or moved here must change the constructor above at the same place,
	 * or every later field is read from the wrong position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(id);
		}
		if (finishedDeliverId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(finishedDeliverId);
		}
		if (quantity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(quantity);
		}
		if (finishedStorageId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(finishedStorageId);
		}
		dest.writeString(remark);
		if (companyId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(companyId);
		}
		dest.writeString(orderCode);
		dest.writeString(orderName);
		if (orderType == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(orderType);
		}
		dest.writeString(brandName);
		dest.writeInt(sort);
		dest.writeString(orderTypeStr);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses CREATOR to rebuild instances and arrays from a parcel, and newArray returns an
	 * array of nulls of the size asked for.
	 */
	public static final Creator<GetFinishedDeliveryDetailByIdOut> CREATOR = new Creator<GetFinishedDeliveryDetailByIdOut>() {
		@Override
		public GetFinishedDeliveryDetailByIdOut createFromParcel(Parcel in) {
			return new GetFinishedDeliveryDetailByIdOut(in);
		}

		@Override
		public GetFinishedDeliveryDetailByIdOut[] newArray(int size) {
			return new GetFinishedDeliveryDetailByIdOut[size];
		}
	};

	public String getShowRemark() {
		return showRemark;
	}

	public void setShowRemark(String showRemark) {
		this.showRemark = showRemark;
	}

	/**
	 * Derives the display fields. orderType 0 gives the standalone-product label and any other
	 * value gives the set-product label, and operation is always the delete label. An empty or
	 * null remark shows "-", and an empty brandName is overwritten with "-". orderType must be set
	 * first, because it is unboxed for the comparison and a null throws NullPointerException.
	 */
	public void init() {
		if (orderType == 0) {
			setOrderTypeStr("独立产品");
		} else {
			setOrderTypeStr("套装产品");
		}

		setOperation("删除");


		if (TextUtils.isEmpty(remark)) {
			setShowRemark("-");
		} else {
			setShowRemark(remark);
		}

		if (TextUtils.isEmpty(brandName)) {
			setBrandName("-");
		}
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getOrderTypeStr() {
		return orderTypeStr;
	}

	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFinishedDeliverId() {
		return finishedDeliverId;
	}

	public void setFinishedDeliverId(Long finishedDeliverId) {
		this.finishedDeliverId = finishedDeliverId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Long getFinishedStorageId() {
		return finishedStorageId;
	}

	public void setFinishedStorageId(Long finishedStorageId) {
		this.finishedStorageId = finishedStorageId;
	}


	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}


}

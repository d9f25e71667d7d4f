/*
 * Carries one raw-material purchase-order line: raw ids, dates, weights and prices, plus display
 * strings derived from them. Callers fill the raw fields, then call init() or
 * initForSelectReturnRecord(). These read the raw fields and write the *Str fields, goodsName and
 * chineseName through the setters. Weights are shown divided by 1000 and prices divided by 100,
 * with fixed placeholder texts for missing, non-positive or sentinel values. The class is
 * Parcelable, so writeToParcel and the Parcel constructor must list the same fields in the same
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.math.BigDecimal;

/* 订单详情*/

public class PlantrawOrderDetail implements Parcelable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long plantrawOrderId;
	private String orderCode;
	private Long createDate;
	private Long planDate;
	private Long plantrawId;
	private String plantrawDescription;
	private String plantrawCode;
	private String plantrawName;
	/**
	 * Secrecy flag. init() shows the real names only when it is exactly 0 and hides them for any
	 * other value, while initForSelectReturnRecord() hides only when it is exactly 1.
	 */
	private Integer _private;
	private Long supplierId;
	private String supplierName;
	private String supplierCode;
	/**
	 * Feeds subscribeWeightStr in init(), scaled down by 1000.
	 */
	private BigDecimal applyTotalWeight;
	private BigDecimal purchaseWeight;
	private Integer putStatus;//投入状态 0-未回，1-部分回，2-全回
	private BigDecimal putWeight;
	private Long allDate;
	private Long companyId;
	private Integer checkStatus;// 审核状态 0:未审核，1:已审核，2:作废
	/**
	 * Primitive int, so it defaults to 0 and is parceled with writeInt rather than as a nullable
	 * value.
	 */
	private int sort;
	private String purchaseWeightStr;//采购数量

	private String createDateStr;
	private String putStatusStr;//投入状态
	/**
	 * Preset literal for new instances; the Parcel constructor overwrites it with whatever was
	 * written, null included.
	 */
	private String operation = "详情";

	private String goodsName;//产品名称
	private String chineseName;//中文名
	private String subscribeWeightStr;//预定量
	private String putWeightStr;//已投入量
	private String planDateStr;//要求到厂日期

	private String statusStr;//审核状态

	private String unPutWeightStr;//未回量

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPlantrawOrderId() {
		return plantrawOrderId;
	}

	public void setPlantrawOrderId(Long plantrawOrderId) {
		this.plantrawOrderId = plantrawOrderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Long getPlanDate() {
		return planDate;
	}

	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	public Long getPlantrawId() {
		return plantrawId;
	}

	public void setPlantrawId(Long plantrawId) {
		this.plantrawId = plantrawId;
	}

	public String getPlantrawDescription() {
		return plantrawDescription;
	}

	public void setPlantrawDescription(String plantrawDescription) {
		this.plantrawDescription = plantrawDescription;
	}

	public String getPlantrawCode() {
		return plantrawCode;
	}

	public void setPlantrawCode(String plantrawCode) {
		this.plantrawCode = plantrawCode;
	}

	public String getPlantrawName() {
		return plantrawName;
	}

	public void setPlantrawName(String plantrawName) {
		this.plantrawName = plantrawName;
	}

	public Integer getPrivate() {
		return _private;
	}

	public void setPrivate(Integer _private) {
		this._private = _private;
	}

	public Long getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public BigDecimal getApplyTotalWeight() {
		return applyTotalWeight;
	}

	public void setApplyTotalWeight(BigDecimal applyTotalWeight) {
		this.applyTotalWeight = applyTotalWeight;
	}

	public BigDecimal getPurchaseWeight() {
		return purchaseWeight;
	}

	public void setPurchaseWeight(BigDecimal purchaseWeight) {
		this.purchaseWeight = purchaseWeight;
	}

	public Integer getPutStatus() {
		return putStatus;
	}

	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}

	public BigDecimal getPutWeight() {
		return putWeight;
	}

	public void setPutWeight(BigDecimal putWeight) {
		this.putWeight = putWeight;
	}

	public Long getAllDate() {
		return allDate;
	}

	public void setAllDate(Long allDate) {
		this.allDate = allDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Long getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Long purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public Long getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Long totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Price held as a whole number of hundredths; init() renders it with two decimals, and null or
	 * -1 yields the no-price placeholder.
	 */
	private Long purchasePrice; //采购单价

	/**
	 * Same encoding and -1 sentinel as purchasePrice, rendered into totalPriceStr.
	 */
	private Long totalPrice; //货款

	private String purchasePriceStr;//采购单价 string

	private String totalPriceStr;//货款 string

	public PlantrawOrderDetail() {
		super();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field on one side without the other shifts every later read onto the wrong data.
	 */
	protected PlantrawOrderDetail(Parcel in) {
		// readValue restores boxed fields including null, which readLong or readInt could not
		// represent.
		id = (Long) in.readValue(Long.class.getClassLoader());
		plantrawOrderId = (Long) in.readValue(Long.class.getClassLoader());
		orderCode = in.readString();
		createDate = (Long) in.readValue(Long.class.getClassLoader());
		planDate = (Long) in.readValue(Long.class.getClassLoader());
		plantrawId = (Long) in.readValue(Long.class.getClassLoader());
		plantrawDescription = in.readString();
		plantrawCode = in.readString();
		plantrawName = in.readString();
		_private = (Integer) in.readValue(Integer.class.getClassLoader());
		supplierId = (Long) in.readValue(Long.class.getClassLoader());
		supplierName = in.readString();
		supplierCode = in.readString();
		// BigDecimal weights go through Java serialization, so a null written by writeSerializable
		// comes back as null.
		applyTotalWeight = (BigDecimal) in.readSerializable();
		purchaseWeight = (BigDecimal) in.readSerializable();
		putStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		putWeight = (BigDecimal) in.readSerializable();
		allDate = (Long) in.readValue(Long.class.getClassLoader());
		companyId = (Long) in.readValue(Long.class.getClassLoader());
		checkStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		sort = in.readInt();
		purchaseWeightStr = in.readString();
		createDateStr = in.readString();
		putStatusStr = in.readString();
		operation = in.readString();
		goodsName = in.readString();
		chineseName = in.readString();
		subscribeWeightStr = in.readString();
		putWeightStr = in.readString();
		planDateStr = in.readString();
		statusStr = in.readString();
		unPutWeightStr = in.readString();
	}

	/**
	 * Derives the display fields from the raw ones. _private, putStatus, purchaseWeight and
	 * putWeight must be non-null before the call, because they are unboxed or used without a null
	 * check. Calling it again recomputes the strings from the current raw values.
	 */
	public void init() {
		//保密的原料隐藏名称
		if (_private == 0) {
			// Reached only when _private is exactly 0; the raw name and description become the
			// displayed names.
			setGoodsName(plantrawName);
			setChineseName(plantrawDescription);
		} else {
			// Any non-zero flag, not just 1, replaces both displayed names with the fixed secrecy
			// text.
			setGoodsName("保密");
			setChineseName("保密");
		}

		// Any putStatus other than 0 or 1, out-of-range values included, falls to the last branch
		// and shows the fully-returned text.
		if (putStatus == 0) {
			setPutStatusStr("未回");
		} else if (putStatus == 1) {
			setPutStatusStr("部分回");
		} else {
			setPutStatusStr("全回");
		}

		// Zero, negative or missing put weight shows "-". compareTo is used so that 0 and 0.000
		// both count as zero.
		if (putWeight != null && putWeight.compareTo(new BigDecimal(0)) > 0) {
			// Dividing by 1000 always terminates, so divide() without a scale cannot throw; for
			// example, 2500 gives 2.5 before MathUtil.stripTrailingZeros turns it into the string.
			setPutWeightStr(MathUtil.stripTrailingZeros(putWeight.divide(new BigDecimal("1000"))));
		} else {
			setPutWeightStr("-");
		}

		// Same rule as the put weight: for example, purchaseWeight 12000 becomes 12, while 0 or
		// null becomes "-".
		if (purchaseWeight != null && purchaseWeight.compareTo(new BigDecimal(0)) > 0) {
			setPurchaseWeightStr(MathUtil.stripTrailingZeros(purchaseWeight.divide(new BigDecimal("1000"))));
		} else {
			setPurchaseWeightStr("-");
		}

		// applyTotalWeight feeds subscribeWeightStr with the same 1000 scaling and "-" fallback.
		if (applyTotalWeight != null && applyTotalWeight.compareTo(new BigDecimal(0)) > 0) {
			setSubscribeWeightStr(MathUtil.stripTrailingZeros(applyTotalWeight.divide(new BigDecimal("1000"))));
		} else {
			setSubscribeWeightStr("-");
		}

		// Both dates go straight to the formatter here, whereas initForSelectReturnRecord() first
		// asks DateUtil.isValidDate.
		setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));

		setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));

		// A null or unlisted checkStatus leaves statusStr as it was, so a value set earlier or
		// read from a Parcel survives.
		if (checkStatus != null) {
			if (checkStatus == 0) {
				setStatusStr("未审核");
			} else if (checkStatus == 1) {
				setStatusStr("已审核");
			} else if (checkStatus == 2) {
				setStatusStr("作废");
			}
		}

		// Outstanding weight is purchase minus put, then scaled; for example, 5000 − 2000 = 3000
		// gives 3. Unlike the strings above, zero or negative results are still formatted rather
		// than shown as "-".
		setUnPutWeightStr(MathUtil.stripTrailingZeros(purchaseWeight.subtract(putWeight).divide(new BigDecimal("1000"))));

		// The null check runs first so the -1 comparison never unboxes null.
		if (null != purchasePrice && purchasePrice != -1) {
			BigDecimal purchasePricebigDecimal = new BigDecimal(purchasePrice);
			// Divides by 100 at scale 2. Because the input is a whole number of hundredths, the
			// division is exact and ROUND_FLOOR never changes it; for example, 12345 becomes
			// "123.45" and 500 becomes "5.00".
			setPurchasePriceStr(purchasePricebigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
		} else {
			setPurchasePriceStr("暂无价格");
		}

		// Same formatting and -1 placeholder rule as the unit price, applied to totalPrice.
		if (null != totalPrice && totalPrice != -1) {
			BigDecimal totalPricebigDecimal = new BigDecimal(totalPrice);
			setTotalPriceStr(totalPricebigDecimal.divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
		} else {
			setTotalPriceStr("暂无价格");
		}
	}

	/**
	 * 初始化回货记录选择列表的显示信息
	 */

	public void initForSelectReturnRecord() {
		// Only a flag of exactly 1 hides the name here, and it overwrites plantrawName itself
		// rather than goodsName; the flag is unboxed, so it must be non-null.
		if(this.getPrivate() == 1){
			this.setPlantrawName("保密");
		}

		// Unboxing into an int requires putStatus to be set.
		int putStatus = this.getPutStatus();
		// Values outside 0–2 match no case and keep the previous putStatusStr; 2 shows a different
		// completed text than init() uses.
		switch (putStatus) {
			case 0:
				this.setPutStatusStr("未回");
				break;
			case 1:
				this.setPutStatusStr("部分回");
				break;
			case 2:
				this.setPutStatusStr("已回");
				break;
		}

		// A creation date that DateUtil.isValidDate rejects is shown as "-" instead of being
		// formatted.
		if(DateUtil.isValidDate(this.getCreateDate())){
			this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.getCreateDate()));
		}else{
			this.setCreateDateStr("-");
		}
		// No null or sign check here, so a zero weight still formats and the caller must supply a
		// non-null weight; for example, 7500 shows 7.5.
		this.setPurchaseWeightStr(MathUtil.stripTrailingZeros(this.getPurchaseWeight().divide(new BigDecimal(1000))));
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getPlanDateStr() {
		return planDateStr;
	}

	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getSubscribeWeightStr() {
		return subscribeWeightStr;
	}

	public void setSubscribeWeightStr(String subscribeWeightStr) {
		this.subscribeWeightStr = subscribeWeightStr;
	}

	public String getPutWeightStr() {
		return putWeightStr;
	}

	public void setPutWeightStr(String putWeightStr) {
		this.putWeightStr = putWeightStr;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getPurchaseWeightStr() {
		return purchaseWeightStr;
	}

	public void setPurchaseWeightStr(String purchaseWeightStr) {
		this.purchaseWeightStr = purchaseWeightStr;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public String getPutStatusStr() {
		return putStatusStr;
	}

	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getUnPutWeightStr() {
		return unPutWeightStr;
	}

	public void setUnPutWeightStr(String unPutWeightStr) {
		this.unPutWeightStr = unPutWeightStr;
	}

	public String getPurchasePriceStr() {
		return purchasePriceStr;
	}

	public void setPurchasePriceStr(String purchasePriceStr) {
		this.purchasePriceStr = purchasePriceStr;
	}

	public String getTotalPriceStr() {
		return totalPriceStr;
	}

	public void setTotalPriceStr(String totalPriceStr) {
		this.totalPriceStr = totalPriceStr;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	@Override
	public int describeContents() {
		// Nothing here carries file descriptors, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Boxed ids and flags use writeValue so null survives the round trip through the Parcel
		// constructor.
		dest.writeValue(id);
		dest.writeValue(plantrawOrderId);
		dest.writeString(orderCode);
		dest.writeValue(createDate);
		dest.writeValue(planDate);
		dest.writeValue(plantrawId);
		dest.writeString(plantrawDescription);
		dest.writeString(plantrawCode);
		dest.writeString(plantrawName);
		dest.writeValue(_private);
		dest.writeValue(supplierId);
		dest.writeString(supplierName);
		dest.writeString(supplierCode);
		dest.writeSerializable(applyTotalWeight);
		dest.writeSerializable(purchaseWeight);
		dest.writeValue(putStatus);
		dest.writeSerializable(putWeight);
		dest.writeValue(allDate);
		dest.writeValue(companyId);
		dest.writeValue(checkStatus);
		// sort is the only primitive and is paired with readInt on the reading side.
		dest.writeInt(sort);
		dest.writeString(purchaseWeightStr);
		dest.writeString(createDateStr);
		dest.writeString(putStatusStr);
		dest.writeString(operation);
		dest.writeString(goodsName);
		dest.writeString(chineseName);
		dest.writeString(subscribeWeightStr);
		dest.writeString(putWeightStr);
		dest.writeString(planDateStr);
		dest.writeString(statusStr);
		dest.writeString(unPutWeightStr);
	}

	/**
	 * Android finds this public static CREATOR field by name to rebuild instances and arrays from
	 * a Parcel.
	 */
	public static final Creator<PlantrawOrderDetail> CREATOR = new Creator<PlantrawOrderDetail>() {
		@Override
		public PlantrawOrderDetail createFromParcel(Parcel in) {
			return new PlantrawOrderDetail(in);
		}

		@Override
		public PlantrawOrderDetail[] newArray(int size) {
			return new PlantrawOrderDetail[size];
		}
	};
}

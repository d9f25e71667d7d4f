/*
 * Holds one raw-material purchase application line with its ids, Long dates, BigDecimal weights
 * and integer status codes, and carries it between Android components as a Parcelable. init() and
 * initForAddeturnRecord() turn the raw values into the display strings (weights, dates, status
 * labels, masked names), so one of them must run after the raw setters and before the strings are
 * read. writeToParcel and the Parcel constructor share one fixed field order, and nullable wrapper
 * fields travel as a presence byte followed by the value. The BigDecimal weights, inputLimit and
 * purchasePrice are not parcelled, so only their derived strings survive a trip through a Parcel.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.math.BigDecimal;

public class PlantrawApplyDetail implements Parcelable {

	private static final long serialVersionUID = 1L;

	/** 主键 */
	private Long id;

	/** 申购主表id */
	private Long applyId;

	/** 申购单号 */
	private String applyCode;

	/** 申购日期 */
	private Long applyDate;

	/** 申购人id */
	private Long applyUserId;

	/** 申购人姓名 */
	private String applyUserName;

	/** 原料id */
	private Long plantrawId;

	/** 原料描述 */
	private String plantrawDescription;

	/** 原料编码 */
	private String plantrawCode;

	/** 原料名称 */
	private String plantrawName;

	/** 是否保密原料0：不保密，其他保密 */
	private Integer _private;

	/** 拟定日期 */
	private Long planDate;
	/** 采购状态: 0 未采购,1已采购 */
	private Integer purchaseStatus;
	/** 消耗状态: 0 未回，1部分回，其他全回 */
	private Integer putStatus;
	/** 回车时间 */
	private Long allDate;
	/** 采购重量 */
	private BigDecimal applyWeight;
	/** 消耗重量 */
	private BigDecimal putWeight;
	/** 组织机构id */
	private Long companyId;
	/**页面排序用*/
	private int sort;
	
	/**
	 * Filled by init(): it copies plantrawName when _private is 0 and is set to the masking label
	 * otherwise.
	 */
	private String goodsName;
	/**
	 * Filled by init() in the same way as goodsName, but from plantrawDescription.
	 */
	private String chineseName;
	
	/**
	 * 采购重量
	 */
	private String subscribeWeightStr;
	
	/**
	 * 计划日期
	 */
	private String planDateStr;
	
	/**
	 * 采购状态
	 */
	private String purchaseStatusStr;
	
	/**
	 * 消耗状态
	 */
	private String putStatusStr;
	
	/**
	 * 消耗重量
	 */
	private String putWeightStr;
	
	/**
	 * 审核状态
	 */
	private String statusStr;
	
	/**
	 * 申购时间
	 */
	private String applyDateStr;
	
	/**采购重量*/
	private String purchaseWeightStr;
	
	
	/**
	 * Defaults to the "remove" label, and writeToParcel and the Parcel constructor carry it across
	 * like the other strings.
	 */
	private String operation = "移除";

	public String getPurchaseWeightStr() {
		return purchaseWeightStr;
	}

	public void setPurchaseWeightStr(String purchaseWeightStr) {
		this.purchaseWeightStr = purchaseWeightStr;
	}
	
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
	/** 补录数量限制 */
	private BigDecimal inputLimit;

	/** 审核状态 1 未审核  2已审核 3作废*/
	private Integer checkStatus;
	
	/**抽屉累计已消耗数量*/
	private BigDecimal nowPutWeight;
	
	/**抽屉累计已消耗重量*/
	private String nowPutWeightStr;
	
	/**
	 * Selection flag that starts unset, and it travels through the Parcel as a single byte.
	 */
	private boolean isCheck =false;

	public BigDecimal getInputLimit() {
		return inputLimit;
	}

	public void setInputLimit(BigDecimal inputLimit) {
		this.inputLimit = inputLimit;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}
	
	public BigDecimal getNowPutWeight() {
		return nowPutWeight;
	}

	public void setNowPutWeight(BigDecimal nowPutWeight) {
		this.nowPutWeight = nowPutWeight;
	}
	
	public String getNowPutWeightStr() {
		return nowPutWeightStr;
	}

	public void setNowPutWeightStr(String nowPutWeightStr) {
		this.nowPutWeightStr = nowPutWeightStr;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * Derives every display string used by the main list view. purchaseStatus, putStatus and
	 * _private are unboxed with intValue(), so each must be non-null before the call or a
	 * NullPointerException is thrown. A purchaseStatus other than 0 or 1, or a checkStatus other
	 * than 1 to 3, leaves the matching label at whatever value it already held.
	 */
	public void init() {
		if (this.getPurchaseStatus().intValue() == 0) {
			this.setPurchaseStatusStr("未采购");
		} else if (this.getPurchaseStatus().intValue() == 1) {
			this.setPurchaseStatusStr("已采购");
		}
		// Weights are stored scaled by 1000, and the exact division reverses that: an applyWeight
		// of 2500 gives 2.5 before MathUtil.stripTrailingZeros renders it. A null, zero or
		// negative weight shows "-" instead.
		if (this.getApplyWeight() != null && this.getApplyWeight().compareTo(new BigDecimal(0)) > 0) {
			this.setPurchaseWeightStr(MathUtil.stripTrailingZeros(this.getApplyWeight().divide(new BigDecimal("1000"))));
		} else {
			this.setPurchaseWeightStr("-");
		}
		// Unlike the other status codes, checkStatus is null-checked, so a missing review state
		// leaves statusStr untouched rather than failing.
		if (checkStatus != null) {
			if (checkStatus.intValue() == 1) {
				this.setStatusStr("未审核");
			} else if (checkStatus.intValue() == 2) {
				this.setStatusStr("已审核");
			} else if (checkStatus.intValue() == 3) {
				this.setStatusStr("作废");
			}
		}
		
		// Only 0 and 1 are matched explicitly, so any other putStatus value, such as 2 or -1, is
		// labelled as fully returned.
		if (this.getPutStatus().intValue() == 0) {
			this.setPutStatusStr("未回");
		} else if (this.getPutStatus().intValue() == 1) {
			this.setPutStatusStr("部分回");
		} else {
			this.setPutStatusStr("全回");
		}
		// A value of 0 means the material is not confidential and its real name and description
		// are shown. Every other value replaces both with the masking label.
		if (this.getPrivate().intValue() == 0) {
			this.setGoodsName(this.getPlantrawName());
			this.setChineseName(this.getPlantrawDescription());
		} else {
			this.setGoodsName("保密");
			this.setChineseName("保密");
		}
		// Uses the same formula as purchaseWeightStr, so both strings always hold the same
		// applyWeight text after init().
		if (this.getApplyWeight() != null && this.getApplyWeight().compareTo(new BigDecimal(0)) > 0) {
			this.setSubscribeWeightStr(MathUtil.stripTrailingZeros(this.getApplyWeight().divide(new BigDecimal("1000"))));
		} else {
			this.setSubscribeWeightStr("-");
		}
		// putWeight follows the same divide-by-1000 rule. For example, 1250 becomes 1.25, while a
		// null or non-positive value shows "-".
		if (this.getPutWeight() != null && this.getPutWeight().compareTo(new BigDecimal(0)) > 0) {
			this.setPutWeightStr(MathUtil.stripTrailingZeros(this.getPutWeight().divide(new BigDecimal("1000"))));
		} else {
			this.setPutWeightStr("-");
		}
		// A null or 0 planDate counts as unset and shows the prompt to pick a date. Otherwise
		// DateUtil formats it.
		if (this.getPlanDate() != null && this.getPlanDate() != 0) {
			this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.getPlanDate()));
		} else {
			this.setPlanDateStr("请选择日期");
		}
		// applyDate uses the same null-or-zero test, but its empty placeholder is "-".
		if (this.getApplyDate() != null && this.getApplyDate() != 0) {
			this.setApplyDateStr(DateUtil.getDateYYYYMMDD_java(this.getApplyDate()));
		} else {
			this.setApplyDateStr("-");
		}
	}
	
	/**
	 * Variant for the add-return-record screen. It touches only the weight and date strings, so
	 * status labels, goodsName and chineseName stay as they were. It needs no non-null status
	 * fields, and missing weights show "0" instead of "-".
	 */
	public void initForAddeturnRecord() {
		// applyWeight and putWeight are divided by 1000 exactly as in init(), so 3000 shows as 3,
		// while a null, zero or negative value shows "0".
		if (this.getApplyWeight() != null && this.getApplyWeight().compareTo(new BigDecimal(0)) > 0) {
			this.setSubscribeWeightStr(MathUtil.stripTrailingZeros(this.getApplyWeight().divide(new BigDecimal("1000"))));
		} else {
			this.setSubscribeWeightStr("0");
		}
		if (this.getPutWeight() != null && this.getPutWeight().compareTo(new BigDecimal(0)) > 0) {
			this.setPutWeightStr(MathUtil.stripTrailingZeros(this.getPutWeight().divide(new BigDecimal("1000"))));
		} else {
			this.setPutWeightStr("0");
		}
		// nowPutWeight is formatted without the divide-by-1000 step, so a value of 3000 is shown
		// as 3000 rather than 3.
		if (this.getNowPutWeight() != null && this.getNowPutWeight().compareTo(new BigDecimal(0)) > 0) {
			this.setNowPutWeightStr(MathUtil.stripTrailingZeros(this.getNowPutWeight()));
		} else {
			this.setNowPutWeightStr("0");
		}
		if (this.getPlanDate() != null && this.getPlanDate() != 0) {
			this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.getPlanDate()));
		} else {
			this.setPlanDateStr("请选择日期");
		}
		if (this.getApplyDate() != null && this.getApplyDate() != 0) {
			this.setApplyDateStr(DateUtil.getDateYYYYMMDD_java(this.getApplyDate()));
		} else {
			this.setApplyDateStr("-");
		}
	}
	

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getApplyDateStr() {
		return applyDateStr;
	}

	public void setApplyDateStr(String applyDateStr) {
		this.applyDateStr = applyDateStr;
	}

	public String getPutWeightStr() {
		return putWeightStr;
	}

	public void setPutWeightStr(String putWeightStr) {
		this.putWeightStr = putWeightStr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getApplyId() {
		return applyId;
	}

	public void setApplyId(Long applyId) {
		this.applyId = applyId;
	}

	public String getApplyCode() {
		return applyCode;
	}

	public void setApplyCode(String applyCode) {
		this.applyCode = applyCode;
	}

	public Long getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Long applyDate) {
		this.applyDate = applyDate;
	}

	public Long getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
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

	public BigDecimal getApplyWeight() {
		return applyWeight;
	}

	public void setApplyWeight(BigDecimal applyWeight) {
		this.applyWeight = applyWeight;
	}

	public Long getPlanDate() {
		return planDate;
	}

	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	public Integer getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setPurchaseStatus(Integer purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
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

	public Long getContractDetailId() {
		return contractDetailId;
	}

	public void setContractDetailId(Long contractDetailId) {
		this.contractDetailId = contractDetailId;
	}

	/** 合同明细id */
	private Long contractDetailId;

	public Long getCompanyId() {
		return companyId;
	}

	public Long getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Long purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	/** 采购价格 */
	private Long purchasePrice;
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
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

	public String getPlanDateStr() {
		return planDateStr;
	}

	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}

	public String getPurchaseStatusStr() {
		return purchaseStatusStr;
	}

	public void setPurchaseStatusStr(String purchaseStatusStr) {
		this.purchaseStatusStr = purchaseStatusStr;
	}

	public String getPutStatusStr() {
		return putStatusStr;
	}

	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}

	/**
	 * Lets the Android Parcel machinery rebuild instances and allocate typed arrays.
	 * createFromParcel delegates to the protected Parcel constructor.
	 */
	public static final Creator<PlantrawApplyDetail> CREATOR = new Creator<PlantrawApplyDetail>() {
		@Override
		public PlantrawApplyDetail createFromParcel(Parcel in) {
			return new PlantrawApplyDetail(in);
		}

		@Override
		public PlantrawApplyDetail[] newArray(int size) {
			return new PlantrawApplyDetail[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
	 * reordering a read on one side without the other shifts every later value and corrupts the
	 * object.
	 */
	protected PlantrawApplyDetail(Parcel in) {
		// Each nullable wrapper is preceded by a presence byte. A 0 means null and nothing more
		// was written for it, and any other value means a long or int follows.
		if (in.readByte() == 0) {
			id = null;
		} else {
			id = in.readLong();
		}
		if (in.readByte() == 0) {
			applyId = null;
		} else {
			applyId = in.readLong();
		}
		applyCode = in.readString();
		if (in.readByte() == 0) {
			applyDate = null;
		} else {
			applyDate = in.readLong();
		}
		if (in.readByte() == 0) {
			applyUserId = null;
		} else {
			applyUserId = in.readLong();
		}
		applyUserName = in.readString();
		if (in.readByte() == 0) {
			plantrawId = null;
		} else {
			plantrawId = in.readLong();
		}
		plantrawDescription = in.readString();
		plantrawCode = in.readString();
		plantrawName = in.readString();
		if (in.readByte() == 0) {
			_private = null;
		} else {
			_private = in.readInt();
		}
		if (in.readByte() == 0) {
			planDate = null;
		} else {
			planDate = in.readLong();
		}
		if (in.readByte() == 0) {
			purchaseStatus = null;
		} else {
			purchaseStatus = in.readInt();
		}
		if (in.readByte() == 0) {
			putStatus = null;
		} else {
			putStatus = in.readInt();
		}
		if (in.readByte() == 0) {
			allDate = null;
		} else {
			allDate = in.readLong();
		}
		if (in.readByte() == 0) {
			contractDetailId = null;
		} else {
			contractDetailId = in.readLong();
		}
		if (in.readByte() == 0) {
			companyId = null;
		} else {
			companyId = in.readLong();
		}
		if (in.readByte() == 0) {
			checkStatus = null;
		} else {
			checkStatus = in.readInt();
		}
		// sort is a primitive, so it is read directly with no presence byte. The strings after it
		// also skip the byte, because Parcel's string methods carry null by themselves.
		sort = in.readInt();
		goodsName = in.readString();
		chineseName = in.readString();
		subscribeWeightStr = in.readString();
		planDateStr = in.readString();
		purchaseStatusStr = in.readString();
		putStatusStr = in.readString();
		putWeightStr = in.readString();
		statusStr = in.readString();
		applyDateStr = in.readString();
		purchaseWeightStr = in.readString();
		operation = in.readString();
		nowPutWeightStr = in.readString();
		// Any non-zero byte restores isCheck as true, matching the 1 or 0 that writeToParcel
		// emits.
		isCheck = in.readByte()!=0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null wrapper writes just byte 0. A present one writes byte 1 and then its long or int,
		// so one id costs nine bytes when set and one byte when null.
		if (id == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(id);
		}
		if (applyId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(applyId);
		}
		dest.writeString(applyCode);
		if (applyDate == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(applyDate);
		}
		if (applyUserId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(applyUserId);
		}
		dest.writeString(applyUserName);
		if (plantrawId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(plantrawId);
		}
		dest.writeString(plantrawDescription);
		dest.writeString(plantrawCode);
		dest.writeString(plantrawName);
		if (_private == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(_private);
		}
		if (planDate == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(planDate);
		}
		if (purchaseStatus == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(purchaseStatus);
		}
		if (putStatus == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(putStatus);
		}
		if (allDate == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(allDate);
		}
		if (contractDetailId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(contractDetailId);
		}
		if (companyId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(companyId);
		}
		if (checkStatus == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(checkStatus);
		}
		// Written without a presence byte because an int field cannot be null, and this matches
		// the plain readInt on the reading side.
		dest.writeInt(sort);
		dest.writeString(goodsName);
		dest.writeString(chineseName);
		dest.writeString(subscribeWeightStr);
		dest.writeString(planDateStr);
		dest.writeString(purchaseStatusStr);
		dest.writeString(putStatusStr);
		dest.writeString(putWeightStr);
		dest.writeString(statusStr);
		dest.writeString(applyDateStr);
		dest.writeString(purchaseWeightStr);
		dest.writeString(operation);
		dest.writeString(nowPutWeightStr);
		// The boolean is encoded as 1 or 0, since this code has no boolean write call and uses
		// writeByte instead.
		dest.writeByte((byte) (isCheck?1:0));
	}
}

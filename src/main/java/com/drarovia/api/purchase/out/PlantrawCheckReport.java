/*
 * Holds one plantraw check report record for an Android client, together with display strings
 * derived from its raw fields. init() fills the status label, operation label and create and
 * confirm date strings for the active list, while initForHistory() fills only the operation label
 * and the void-date string. Each display field holds whatever was last written to it, whether by a
 * setter, by one of the init methods or by unmarshalling. Parcel is positional, so writeToParcel
 * and the Parcel constructor must name the same fields in the same order, using matching read and
 * write kinds.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.common.DateUtil;

import java.math.BigDecimal;

public class PlantrawCheckReport implements Parcelable{
	private static final long serialVersionUID = 1L;
	/**唯一id 自增序列编码*/
	private Long id;
	/** 计划订单号*/
	private String orderCode;
	/**   品名id*/
	private Long plantrawId;
	/**  品名描述*/
	private String plantrawDescription;
	/**   品名编码*/
	private String plantrawCode;
	/**   品名名称*/
	private String plantrawName;
	/**   0:非保密  1:保密品名*/
	private Integer _private;
	/**   供应商Id*/
	private Long supplierId;
	/**   供应商名称*/
	private String supplierName;
	/**  供应商编码*/
	private String supplierCode;
	/**    药材入库单Id*/
	private Long plantrawPutInfoId;
	/**   创建时间*/
	private Long createDate;
	/**   过期时间*/
	private Long expirationDate;
	/**   批号*/
	private String batchCode;
	/**  入库件数*/
	private Integer piece;
	/**   入库重量*/
	private BigDecimal takeWeight;
	/**   抽取件数*/
	private Integer takePiece;
	/** 0:未定义 1:不合格  2:合格*/
	private Integer checkReportStatus;
	/** 检验单确认时间  操作*/
	private Long confirmCheckDate;
	/**   备注*/
	private String remark;
	/**   标本图*/
	private String specimenImg;
	/**   留样重量 */
	private BigDecimal keepWeight;
	/**   留样期限*/
	private Long keepExpirationDate;
	/** 0 待处理1 已处理*/
	private Integer checkStatus;
	/**   作废日期*/
	private Long decideDate;
	/**   作废原因*/
	private String fallcause;
	/**   任务编号*/
	private String taskCode;
	/**   修改时间*/
	private Long editDate;
	/**   修改人Id*/
	private Long editUserId;
	/**   修改人*/
	private String editUserName;
	/**   公司Id*/
	private Long companyId;
	
	
	/***************实例化页面数据********************/
	//排序
	private int sort;
	//状态展示
	private String checkReportStatusStr;
	/**
	 * Written by init() with minute precision, or "-" when DateUtil.isValidDate rejects
	 * createDate.
	 */
	private String createDateStr; //录入日期-创建时间
	/**
	 * Written by init() the same way as createDateStr, from confirmCheckDate.
	 */
	private String confirmCheckDateStr; //检验单操作日期-确认时间
	private String operation; //操作
	/**
	 * Written only by initForHistory(), from decideDate.
	 */
	private String decideDateStr; //作废日期
	/**
	 * No method shown here derives it from expirationDate, so it holds only what a setter or the
	 * parcel supplied.
	 */
	private String expirationDateStr; //过期时间转换
	
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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
	public Long getPlantrawPutInfoId() {
		return plantrawPutInfoId;
	}
	public void setPlantrawPutInfoId(Long plantrawPutInfoId) {
		this.plantrawPutInfoId = plantrawPutInfoId;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public Long getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public Integer getPiece() {
		return piece;
	}
	public void setPiece(Integer piece) {
		this.piece = piece;
	}
	public BigDecimal getTakeWeight() {
		return takeWeight;
	}
	public void setTakeWeight(BigDecimal takeWeight) {
		this.takeWeight = takeWeight;
	}
	public Integer getTakePiece() {
		return takePiece;
	}
	public void setTakePiece(Integer takePiece) {
		this.takePiece = takePiece;
	}
	public Integer getCheckReportStatus() {
		return checkReportStatus;
	}
	public void setCheckReportStatus(Integer checkReportStatus) {
		this.checkReportStatus = checkReportStatus;
	}
	public Long getConfirmCheckDate() {
		return confirmCheckDate;
	}
	public void setConfirmCheckDate(Long confirmCheckDate) {
		this.confirmCheckDate = confirmCheckDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSpecimenImg() {
		return specimenImg;
	}
	public void setSpecimenImg(String specimenImg) {
		this.specimenImg = specimenImg;
	}
	public BigDecimal getKeepWeight() {
		return keepWeight;
	}
	public void setKeepWeight(BigDecimal keepWeight) {
		this.keepWeight = keepWeight;
	}
	public Long getKeepExpirationDate() {
		return keepExpirationDate;
	}
	public void setKeepExpirationDate(Long keepExpirationDate) {
		this.keepExpirationDate = keepExpirationDate;
	}
	public Integer getCheckStatus() {
		return checkStatus;
	}
	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}
	public Long getDecideDate() {
		return decideDate;
	}
	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}
	public String getFallcause() {
		return fallcause;
	}
	public void setFallcause(String fallcause) {
		this.fallcause = fallcause;
	}
	public String getTaskCode() {
		return taskCode;
	}
	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}
	public Long getEditDate() {
		return editDate;
	}
	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}
	public Long getEditUserId() {
		return editUserId;
	}
	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}
	public String getEditUserName() {
		return editUserName;
	}
	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public String getExpirationDateStr() {
		return expirationDateStr;
	}
	public void setExpirationDateStr(String expirationDateStr) {
		this.expirationDateStr = expirationDateStr;
	}
	public String getDecideDateStr() {
		return decideDateStr;
	}
	public void setDecideDateStr(String decideDateStr) {
		this.decideDateStr = decideDateStr;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	
	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getCheckReportStatusStr() {
		return checkReportStatusStr;
	}
	public void setCheckReportStatusStr(String checkReportStatusStr) {
		this.checkReportStatusStr = checkReportStatusStr;
	}
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	
	
	public String getConfirmCheckDateStr() {
		return confirmCheckDateStr;
	}
	public void setConfirmCheckDateStr(String confirmCheckDateStr) {
		this.confirmCheckDateStr = confirmCheckDateStr;
	}
	
	//页面数据定义
	public void init() {
		// 0:未定义 1:不合格 2:合格
		if (checkReportStatus == 0) {
			// Reached only when checkReportStatus unboxes to 0. init() needs checkReportStatus,
			// _private and checkStatus to be non-null, because each == comparison unboxes the
			// Integer and a null value throws NullPointerException.
			setCheckReportStatusStr("未定义");
		}else if (checkReportStatus == 1) {
			setCheckReportStatusStr("不合格");
		}else {
			// Every value other than 0 and 1 lands here. For example, both 2 and 7 show "合格".
			setCheckReportStatusStr("合格");
		}
		
		//0:非保密  1:保密品名  缺陷，药材名称修改展示
		if (_private == 1) {
			// Overwrites the stored name itself rather than a display copy. After init(),
			// getPlantrawName() and writeToParcel both carry "保密", and the original name cannot be
			// recovered from this object.
			plantrawName = "保密";
		}
		
		if (checkStatus == 0) {
			// Only checkStatus 0 gets "处理". Every other value, such as 1 or 3, gets "详情".
			setOperation("处理");
		}else {
			setOperation("详情");
		}
		
		//创建时间
		if (DateUtil.isValidDate(createDate)) {
			// DateUtil.isValidDate decides whether the timestamp is formatted. When it returns
			// false, the field becomes "-" so the page never shows an empty cell.
			setCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java(createDate));
		}else {
			setCreateDateStr("-");
		}
		
		//确认时间
		if (DateUtil.isValidDate(confirmCheckDate)) {
			// Same rule as the create date: the hhmm formatter when the timestamp passes the
			// check, otherwise "-".
			setConfirmCheckDateStr(DateUtil.getDateYYYYMMDDhhmm_java(confirmCheckDate));
		}else {
			setConfirmCheckDateStr("-");
		}
		
	}
	
	//页面数据定义
	public void initForHistory() {
		// History rows always get "详情", whatever checkStatus holds. This method does not touch
		// checkReportStatusStr, createDateStr or confirmCheckDateStr, so those keep any earlier
		// value.
		setOperation("详情");
		
		//作废日期
		if (DateUtil.isValidDate(decideDate)) {
			// Uses getDateYYYYMMDD_java rather than the hhmm variant that init() uses, and falls
			// back to "-" when DateUtil.isValidDate rejects decideDate.
			setDecideDateStr(DateUtil.getDateYYYYMMDD_java(decideDate));
		}else {
			setDecideDateStr("-");
		}
		
	}
	
	/**
	 * Leaves every boxed field null and sort at 0, so callers fill the object through setters.
	 */
	public PlantrawCheckReport() {}
	/**
	 * Reads fields in exactly the sequence writeToParcel wrote them. readValue restores boxed
	 * numbers including null, and readSerializable restores the BigDecimal weights. Adding a field
	 * means inserting the matching read and write at the same position in both methods, or every
	 * later field is read misaligned.
	 */
	protected PlantrawCheckReport(Parcel in) {
		id = (Long)in.readValue(Long.class.getClassLoader());
		orderCode = in.readString();
		plantrawId = (Long)in.readValue(Long.class.getClassLoader());
		plantrawDescription = in.readString();
		plantrawCode = in.readString();
		plantrawName = in.readString();
		_private = (Integer)in.readValue(Integer.class.getClassLoader());
		supplierId = (Long)in.readValue(Long.class.getClassLoader());
		supplierName = in.readString();
		supplierCode = in.readString();
		plantrawPutInfoId = (Long)in.readValue(Long.class.getClassLoader());
		createDate = (Long)in.readValue(Long.class.getClassLoader());
		expirationDate = (Long)in.readValue(Long.class.getClassLoader());
		batchCode = in.readString();
		piece = (Integer)in.readValue(Integer.class.getClassLoader());
		// BigDecimal travels as a Serializable, which pairs with writeSerializable for takeWeight
		// in writeToParcel.
		takeWeight = (BigDecimal)in.readSerializable();
		takePiece = (Integer)in.readValue(Integer.class.getClassLoader());
		checkReportStatus = (Integer)in.readValue(Integer.class.getClassLoader());
		confirmCheckDate = (Long)in.readValue(Long.class.getClassLoader());
		remark = in.readString();
		specimenImg = in.readString();
		keepWeight = (BigDecimal)in.readSerializable();
		keepExpirationDate = (Long)in.readValue(Long.class.getClassLoader());
		checkStatus = (Integer)in.readValue(Integer.class.getClassLoader());
		decideDate = (Long)in.readValue(Long.class.getClassLoader());
		fallcause = in.readString();
		taskCode = in.readString();
		editDate = (Long)in.readValue(Long.class.getClassLoader());
		editUserId = (Long)in.readValue(Long.class.getClassLoader());
		editUserName = in.readString();
		companyId = (Long)in.readValue(Long.class.getClassLoader());
		// sort is a primitive int and is read with readInt, matching writeInt, so it can never
		// come back null.
		sort = in.readInt();
		checkReportStatusStr = in.readString();
		createDateStr = in.readString();
		confirmCheckDateStr = in.readString();
		operation = in.readString();
		decideDateStr = in.readString();
		expirationDateStr = in.readString();
	}
	/**
	 * Android looks up this static field to rebuild instances from a Parcel. createFromParcel
	 * delegates to the protected constructor, so the field order is defined there.
	 */
	public static final Parcelable.Creator<PlantrawCheckReport> CREATOR = new Parcelable.Creator<PlantrawCheckReport>() {
		@Override
		public PlantrawCheckReport createFromParcel(Parcel in) {
			return new PlantrawCheckReport(in);
		}

		@Override
		public PlantrawCheckReport[] newArray(int size) {
			// Returns an array whose entries all start as null, as the Parcelable contract
			// expects.
			return new PlantrawCheckReport[size];
		}
	};
	public static long getSerialVersionUid() {
		return 1L;
	}
	@Override
	public int describeContents() {
		// Returning 0 flags no special contents such as file descriptors in the marshalled form.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order of the Parcel constructor. writeValue is used for
		// boxed fields so that null survives the round trip.
		dest.writeValue(id);
		dest.writeString(orderCode);
		dest.writeValue(plantrawId);
		dest.writeString(plantrawDescription);
		dest.writeString(plantrawCode);
		dest.writeString(plantrawName);
		dest.writeValue(_private);
		dest.writeValue(supplierId);
		dest.writeString(supplierName);
		dest.writeString(supplierCode);
		dest.writeValue(plantrawPutInfoId);
		dest.writeValue(createDate);
		dest.writeValue(expirationDate);
		dest.writeString(batchCode);
		dest.writeValue(piece);
		dest.writeSerializable(takeWeight);
		dest.writeValue(takePiece);
		dest.writeValue(checkReportStatus);
		dest.writeValue(confirmCheckDate);
		dest.writeString(remark);
		dest.writeString(specimenImg);
		dest.writeSerializable(keepWeight);
		dest.writeValue(keepExpirationDate);
		dest.writeValue(checkStatus);
		dest.writeValue(decideDate);
		dest.writeString(fallcause);
		dest.writeString(taskCode);
		dest.writeValue(editDate);
		dest.writeValue(editUserId);
		dest.writeString(editUserName);
		dest.writeValue(companyId);
		// Written as a primitive, so the constructor must use readInt at this same position.
		dest.writeInt(sort);
		dest.writeString(checkReportStatusStr);
		dest.writeString(createDateStr);
		dest.writeString(confirmCheckDateStr);
		dest.writeString(operation);
		dest.writeString(decideDateStr);
		dest.writeString(expirationDateStr);
	}
	
}

/*
 * Carries one raw-material inspection report, with its supplier, batch, sample-retention and edit
 * data plus a list of PlantrawCheckReportDetail rows, so it can be passed between Android
 * components in a Parcel. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two sequences must
 * stay in step field by field, because a Parcel carries no field names and one skipped or swapped
 * read shifts every later value. Nullable wrappers go through writeValue, BigDecimals through
 * writeSerializable, the boolean as one byte and the details as a list. stockpile, reservedSite
 * and the two Str fields are never written, so a copy rebuilt from a Parcel has them null.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 原料检验单获取单个信息
 */
public class GetPlantrawCheckReportByIdOut implements Parcelable {

	/** 主键 */
	private Long id;
	/** 关联订单编号 */
	private String orderCode;	
	/** 原料ID */
	private Long plantrawId;
	private String plantrawDescription;
	/** 原料编码 */
	private String plantrawCode;
	/** 原料名 */
	private String plantrawName;	
	/** 私有料 */
	private Integer _private;
	/** 供应商ID */
	private Long supplierId;
	/** 供应商名 */
	private String supplierName;
	private String supplierCode;
	
	/** 关联原料入库信息Id */
	private Long plantrawPutInfoId;
	/** 创建日期 */
	private Long createDate;
	
	/** 过期日期 */
	private Long expirationDate;	
	/** 批号 */
	private String batchCode;
	/** 件数 */
	private Integer piece;
	/**
	 * Nullable; it crosses the Parcel as a Serializable object through writeSerializable rather
	 * than as a typed value, and the other BigDecimal fields do the same.
	 */
	private BigDecimal takeWeight;
	private Integer takePiece;
	/** 检验报告状态 */
	private Integer checkReportStatus;
	/** 确认检查日期 */
	private Long confirmCheckDate;	
	/** 备注 */
	private String remark;
	/** 正在原料留样图片名称 */
	private String specimenImg;
	/** 留样克数 */
	private BigDecimal keepWeight;	
	/** 留样过期时间 */
	private Long keepExpirationDate;
	/** 抽检状态 */
	private Integer checkStatus;
	/** 扣件日期 */
	private Long decideDate;
	/** 扣件原因 */
	private String fallcause;
	
	/** 存放点 */
	private String stockpile;
	/** 任务单编码 */
	private String taskCode;
	/** 编辑时间 */
	private Long editDate;
	/** 编辑用户id */
	private Long editUserId;
	/** 编辑用户名称 */
	private String editUserName;
	/** 公司id */
	private Long companyId;
	/** 检验报告是否被撤回 */
	private boolean redoHistory;
	private BigDecimal weight;
	
   
	private Long putDate;
	/**
	 * The Parcel constructor always allocates a fresh ArrayList before readList, so after a round
	 * trip this is never null: a null list comes back as an empty one.
	 */
	private List<PlantrawCheckReportDetail> plantrawCheckReportDetails;
	/**
	 * Like stockpile, this field and the two below live only in memory; writeToParcel does not
	 * write them, so an instance rebuilt through CREATOR has them null even if the sender had set
	 * them.
	 */
	private String keepExpirationDateStr;
	private String checkReportStatusStr;
	private String reservedSite;
	public String getStockpile() {
		return stockpile;
	}
	public void setStockpile(String stockpile) {
		this.stockpile = stockpile;
	}
	public String getCheckReportStatusStr() {
		return checkReportStatusStr;
	}
	public void setCheckReportStatusStr(String checkReportStatusStr) {
		this.checkReportStatusStr = checkReportStatusStr;
	}
	public String getKeepExpirationDateStr() {
		return keepExpirationDateStr;
	}
	public void setKeepExpirationDateStr(String keepExpirationDateStr) {
		this.keepExpirationDateStr = keepExpirationDateStr;
	}
	public boolean isRedoHistory() {
		return redoHistory;
	}
	public void setRedoHistory(boolean redoHistory) {
		this.redoHistory = redoHistory;
	}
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
	/**
	 * Named getPrivate rather than after the field because private is a Java keyword, which is
	 * also why the field has a leading underscore.
	 */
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
	
	public String getReservedSite() {
		return reservedSite;
	}
	public void setReservedSite(String reservedSite) {
		this.reservedSite = reservedSite;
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
	
	public BigDecimal getWeight() {
		return weight;
	}
	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}
	public Long getPutDate() {
		return putDate;
	}
	public void setPutDate(Long putDate) {
		this.putDate = putDate;
	}
	public List<PlantrawCheckReportDetail> getPlantrawCheckReportDetails() {
		return plantrawCheckReportDetails;
	}
	public void setPlantrawCheckReportDetails(List<PlantrawCheckReportDetail> plantrawCheckReportDetails) {
		this.plantrawCheckReportDetails = plantrawCheckReportDetails;
	}
	
	

	/**
	 * Leaves every field null, and redoHistory false, for code that fills the object through
	 * setters.
	 */
	public GetPlantrawCheckReportByIdOut() {
		
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them. readValue returns null wherever
	 * null was written, so unset Long and Integer fields stay null rather than turning into 0.
	 */
	protected GetPlantrawCheckReportByIdOut(Parcel in) {
		this.id = ((Long) in.readValue((Long.class.getClassLoader())));
		this.orderCode = in.readString();
		this.plantrawId = ((Long) in.readValue((Long.class.getClassLoader())));
		this.plantrawDescription = in.readString();
		this.plantrawCode = in.readString();
		this.plantrawName = in.readString();
		this._private = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.supplierId = ((Long) in.readValue((Long.class.getClassLoader())));
		this.supplierName = in.readString();
		this.supplierCode = in.readString();
		this.plantrawPutInfoId = ((Long) in.readValue((Long.class.getClassLoader())));
		this.createDate = ((Long) in.readValue((Long.class.getClassLoader())));
		this.expirationDate = ((Long) in.readValue((Long.class.getClassLoader())));
		this.batchCode = in.readString();
		this.piece = ((Integer) in.readValue((Integer.class.getClassLoader())));
		// readSerializable gives back null when writeSerializable was handed null, so an unset
		// BigDecimal also survives as null.
		this.takeWeight = (BigDecimal) in.readSerializable();
		this.takePiece = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.checkReportStatus = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.confirmCheckDate = ((Long) in.readValue((Long.class.getClassLoader())));
		this.remark = in.readString();
		this.specimenImg = in.readString();
		this.keepWeight = (BigDecimal) in.readSerializable();
		this.keepExpirationDate = ((Long) in.readValue((Long.class.getClassLoader())));
		this.checkStatus = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.decideDate = ((Long) in.readValue((Long.class.getClassLoader())));
		this.fallcause = in.readString();
		this.taskCode = in.readString();
		this.editDate = ((Long) in.readValue((Long.class.getClassLoader())));
		this.editUserId = ((Long) in.readValue((Long.class.getClassLoader())));
		this.editUserName = in.readString();
		this.companyId = ((Long) in.readValue((Long.class.getClassLoader())));
		// Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel stores for
		// this flag.
		this.redoHistory = in.readByte() != 0;
		this.weight = (BigDecimal)in.readSerializable();
		this.putDate=(Long) in.readValue((Long.class.getClassLoader()));
		// readList appends into the list it is given, so the list has to exist before the call.
		this.plantrawCheckReportDetails = new ArrayList<PlantrawCheckReportDetail>();
		in.readList(this.plantrawCheckReportDetails, (PlantrawCheckReportDetail.class.getClassLoader()));		
	}
	/**
	 * Android looks up this public static final field by its name to rebuild instances.
	 * createFromParcel hands off to the protected constructor, and newArray returns a typed array
	 * whose slots are all null.
	 */
	public static final Parcelable.Creator<GetPlantrawCheckReportByIdOut> CREATOR = new Parcelable.Creator<GetPlantrawCheckReportByIdOut>() {

		public GetPlantrawCheckReportByIdOut createFromParcel(Parcel in) {
			return new GetPlantrawCheckReportByIdOut(in);
		}

		public GetPlantrawCheckReportByIdOut[] newArray(int size) {
			return (new GetPlantrawCheckReportByIdOut[size]);
		}

	};
	
	/**
	 * Returns the same 1L as the serialVersionUID constant.
	 */
	public static long getSerialVersionUid() {
		return 1L;
	}

	@Override
	public int describeContents() {		
		// 0 means the flattened content holds no file descriptors.
		return 0;
	}

	private static final long serialVersionUID = 1L;
	@Override
	public void writeToParcel(Parcel parcel, int flags) {	
		parcel.writeValue(this.id);
		parcel.writeString(this.orderCode);
		parcel.writeValue(this.plantrawId);
		parcel.writeString(this.plantrawDescription);
		parcel.writeString(this.plantrawCode);
		parcel.writeString(this.plantrawName);
		parcel.writeValue(this._private);
		parcel.writeValue(this.supplierId);
		parcel.writeString(this.supplierName);
		parcel.writeString(this.supplierCode);
		parcel.writeValue(this.plantrawPutInfoId);
		parcel.writeValue(this.createDate);
		parcel.writeValue(this.expirationDate);
		parcel.writeString(this.batchCode);
		parcel.writeValue(this.piece);
		parcel.writeSerializable(this.takeWeight);
		parcel.writeValue(this.takePiece);
		parcel.writeValue(this.checkReportStatus);
		parcel.writeValue(this.confirmCheckDate);
		parcel.writeString(this.remark);
		parcel.writeString(this.specimenImg);
		parcel.writeSerializable(this.keepWeight);
		parcel.writeValue(this.keepExpirationDate);
		parcel.writeValue(this.checkStatus);
		parcel.writeValue(this.decideDate);
		parcel.writeString(this.fallcause);
		parcel.writeString(this.taskCode);
		parcel.writeValue(this.editDate);
		parcel.writeValue(this.editUserId);
		parcel.writeString(this.editUserName);
		parcel.writeValue(this.companyId);
		// true is written as 1 and false as 0, one byte in total.
		parcel.writeByte((byte) (this.redoHistory ? 1 : 0));
		parcel.writeSerializable(this.weight);
		parcel.writeValue(this.putDate);
		// writeList writes a length and then each element; a null list is written as length -1,
		// and the reading side adds nothing for it, which leaves its new list empty.
		parcel.writeList(this.plantrawCheckReportDetails);
	}
	
	
}

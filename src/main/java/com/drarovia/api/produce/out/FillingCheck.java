/*
 * Holds one filling check record for Android screens: the same stored fields as
 * AddFillingCheckOut, plus the weighing equipment and display fields derived from the stored ones.
 * init() fills the display fields. It turns createDate into text through DateUtil, maps status
 * onto a FillingCheckResult name and replaces an empty remark with a dash, so it must run after
 * the stored fields are set and before the display fields are read. The class is Parcelable:
 * writeToParcel and the Parcel constructor handle the same fields in the same order, and CREATOR
 * rebuilds instances from a parcel so that records can pass between Android components.
 */
package com.drarovia.api.produce.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.FillingCheckResult;

import java.math.BigDecimal;

public class FillingCheck implements Parcelable {

    private static final long serialVersionUID = 1L;

	/**
     * id
     */
    private Long id;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
    	this.id = id;
    }
    /**
     * 灌装检查
     */
    private Long fillingInfoId;
    public Long getFillingInfoId() {
        return this.fillingInfoId;
    }
    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }
    /**
     * 检查结果
     */
    private Integer status;
    public Integer getStatus() {
        return this.status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    /**
     * 备注
     */
    private String remark;
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * 一：采样重量
     */
    private BigDecimal oneWeight;
    public BigDecimal getOneWeight() {
        return this.oneWeight;
    }
    public void setOneWeight(BigDecimal oneWeight) {
        this.oneWeight = oneWeight;
    }
    /**
     * 二：采样重量
     */
    private BigDecimal twoWeight;
    public BigDecimal getTwoWeight() {
        return this.twoWeight;
    }
    public void setTwoWeight(BigDecimal twoWeight) {
        this.twoWeight = twoWeight;
    }
    /**
     * 三：采样重量
     */
    private BigDecimal threeWeight;
    public BigDecimal getThreeWeight() {
        return this.threeWeight;
    }
    public void setThreeWeight(BigDecimal threeWeight) {
        this.threeWeight = threeWeight;
    }
    /**
     * 四：采样重量
     */
    private BigDecimal fourWeight;
    public BigDecimal getFourWeight() {
        return this.fourWeight;
    }
    public void setFourWeight(BigDecimal fourWeight) {
        this.fourWeight = fourWeight;
    }
    /**
     * 五：采样重量
     */
    private BigDecimal fiveWeight;
    public BigDecimal getFiveWeight() {
        return this.fiveWeight;
    }
    public void setFiveWeight(BigDecimal fiveWeight) {
        this.fiveWeight = fiveWeight;
    }
    /**
     * 六：采样重量
     */
    private BigDecimal sixWeight;
    public BigDecimal getSixWeight() {
        return this.sixWeight;
    }
    public void setSixWeight(BigDecimal sixWeight) {
        this.sixWeight = sixWeight;
    }
    /**
     * 七：采样重量
     */
    private BigDecimal sevenWeight;
    public BigDecimal getSevenWeight() {
        return this.sevenWeight;
    }
    public void setSevenWeight(BigDecimal sevenWeight) {
        this.sevenWeight = sevenWeight;
    }
    /**
     * 八：采样重量
     */
    private BigDecimal eightWeight;
    public BigDecimal getEightWeight() {
        return this.eightWeight;
    }
    public void setEightWeight(BigDecimal eightWeight) {
        this.eightWeight = eightWeight;
    }
    /**
     * 九：采样重量
     */
    private BigDecimal nineWeight;
    public BigDecimal getNineWeight() {
        return this.nineWeight;
    }
    public void setNineWeight(BigDecimal nineWeight) {
        this.nineWeight = nineWeight;
    }
    /**
     * createDate
     */
    private Long createDate;
    public Long getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    /**
     * companyId
     */
    private Long companyId;
    public Long getCompanyId() {
        return this.companyId;
    }
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
        
    /**
     * 设备id
     */
    private Long weighEquipmentId;
    public Long getWeighEquipmentId() {
        return this.weighEquipmentId;
    }
    public void setWeighEquipmentId(Long weighEquipmentId) {
        this.weighEquipmentId = weighEquipmentId;
    }
    /**
     * 设备编号
     */
    private String weighEquipmentCode;
    public String getWeighEquipmentCode() {
        return this.weighEquipmentCode;
    }
    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }
    /**
     * 设备名称
     */
    private String weighEquipmentName;
    public String getWeighEquipmentName() {
        return this.weighEquipmentName;
    }
    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }
    
    /**
     * 操作
     */
    private String operation = "详情";
    /**
     * Every new instance starts with the detail label, so callers need not set it. The Parcel
     * constructor overwrites it with whatever value was written.
     */
    public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
     *parcelable
     */
	public static final Parcelable.Creator<FillingCheck> CREATOR = new Creator<FillingCheck>() {
		// Android finds the static CREATOR field by name to rebuild instances. createFromParcel
		// hands the parcel to the protected constructor, and newArray returns an array of the
		// requested size filled with nulls.
		@Override
		public FillingCheck createFromParcel(Parcel source) {
			return new FillingCheck(source);
		}
		@Override
		public FillingCheck[] newArray(int size) {
			return new FillingCheck[size];
		}
	};
	/**
	 * Returns the single shared creator instance; a new one is not built on each call.
	 */
	public static Parcelable.Creator<FillingCheck> getCREATOR() {
		return CREATOR;
	}
	/**
	 * Leaves every wrapper field null and sort at 0. The only exception is operation, which keeps
	 * its default label from its field initializer.
	 */
	public FillingCheck(){
		
	}
	/**
	 * Fields are read in exactly the order writeToParcel wrote them. A change in the order or the
	 * type of any one read would shift every read after it. readValue returns null wherever null
	 * was written, because writeValue tags each value with its type, so null ids and dates come
	 * back as null.
	 */
	protected FillingCheck(Parcel in){
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.fillingInfoId = (Long) in.readValue(Long.class.getClassLoader());
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.remark = in.readString();
		// The weights pass through Java serialization, so each BigDecimal keeps its exact unscaled
		// value and scale; for example, 12.30 comes back as 12.30, not 12.3.
		this.oneWeight = (BigDecimal) in.readSerializable();
		this.twoWeight = (BigDecimal) in.readSerializable();
		this.threeWeight = (BigDecimal) in.readSerializable();
		this.fourWeight = (BigDecimal) in.readSerializable();
		this.fiveWeight = (BigDecimal) in.readSerializable();
		this.sixWeight = (BigDecimal) in.readSerializable();
		this.sevenWeight = (BigDecimal) in.readSerializable();
		this.eightWeight = (BigDecimal) in.readSerializable();
		this.nineWeight = (BigDecimal) in.readSerializable();
		this.createDate = (Long) in.readValue(Long.class.getClassLoader());
		this.companyId = (Long) in.readValue(Long.class.getClassLoader());
		this.statusStr = in.readString();
		this.createDateStr = in.readString();
		this.operation = in.readString();
		// sort is read as a primitive int with no null marker, which matches the writeInt call on
		// the writing side.
		this.sort = in.readInt();
	}
	/**
	 * The order of the write calls here is the wire format. Any field that is added must be
	 * written here and read in the constructor at the same position. The flags argument is not
	 * consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeValue(this.fillingInfoId);
		dest.writeValue(this.status);
		dest.writeString(this.remark);
		dest.writeSerializable(this.oneWeight);
		dest.writeSerializable(this.twoWeight);
		dest.writeSerializable(this.threeWeight);
		dest.writeSerializable(this.fourWeight);
		dest.writeSerializable(this.fiveWeight);
		dest.writeSerializable(this.sixWeight);
		dest.writeSerializable(this.sevenWeight);
		dest.writeSerializable(this.eightWeight);
		dest.writeSerializable(this.nineWeight);
		dest.writeValue(this.createDate);
		dest.writeValue(this.companyId);
		dest.writeString(this.statusStr);
		dest.writeString(this.createDateStr);
		dest.writeString(this.operation);
		dest.writeInt(this.sort);
		
	}
	/**
	 * Returns 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * statusStr stays null until init or setStatusStr assigns it.
	 */
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	/** 返回记录的第几条*/
	private int sort;
	private String statusStr;	//状态
	private String createDateStr;	//检查时间
	/**
	 * sort is a primitive int, so a record whose position was never set reports 0 rather than
	 * null.
	 */
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	
	
	/**
	 * Requires status to be non-null, since intValue unboxes it before any comparison is made.
	 * When status matches neither FINE nor ADJUSTED, statusStr keeps its earlier value, which is
	 * null on a fresh object. Calling init again gives the same result, because a remark already
	 * set to "-" is not empty and stays "-".
	 */
	public void init(){
		//设置时间
		setCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(createDate));
		
		//检查结果状态
		if (status.intValue() == FillingCheckResult.FINE.status) {
			// The match is made on the constant's numeric status field, and the text stored is its
			// name field; the enum identity itself is never compared.
			setStatusStr(FillingCheckResult.FINE.name);
		}else if (status.intValue() ==  FillingCheckResult.ADJUSTED.status) {
			setStatusStr(FillingCheckResult.ADJUSTED.name);
		}
		
		// TextUtils.isEmpty treats both null and a zero-length string as empty. So null or ""
		// becomes "-", while " " (whitespace only) and "ok" are kept as they are.
		setRemark(TextUtils.isEmpty(remark)?"-":remark);
	}

	/**
	 * Static accessor returning the class's constant, 1; Parcel does not use it.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

 }

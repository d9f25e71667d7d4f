/*
 * Holds one supplier record as serializable plain data: identity, merchant type, contact details,
 * business-licence image and validity, review results, edit metadata and a list of certificate
 * records. Callers set the raw fields and then call init() to fill the three display strings from
 * merchantType, phone and fax. The display fields keep whatever was last set or computed, because
 * the other setters never refresh them.
 */
package com.drarovia.api.purchase.out;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PlantrawSupplier implements Serializable{
	
	private Long id;

    /**
     * @属性描述   :商家类型0供应商1生产商
     */
    private Integer merchantType;

    /**
     * @属性描述   :供应商编号
     */
    private String code;

    /**
     * @属性描述   :供应商名称
     */
    private String name;

    /**
     * @属性描述   :供应商地址
     */
    private String address;

    /**
     * @属性描述   :营业执照照片
     */
    private String companyCertificateImg;

    /**
     * @属性描述   :营业执照有效期
     */
    private Long companyCertificateValidDate;

    /**
     * @属性描述   :联系人
     */
    private String linkman;

    /**
     * @属性描述   :联系人电话
     */
    private String linkmanphone;

    /**
     * @属性描述   :供应商电话
     */
    private String phone;

    /**
     * @属性描述   :供应商传真
     */
    private String fax;

    /**
     * @属性描述   :审核结果
     */
    private Integer conformStatus;

    /**
     * @属性描述   :审核状态
     */
    private Integer checkStatus;

    /**
     * @属性描述   :裁定日期
     */
    private Long decideDate;

    /**
     * @属性描述   :失败原因
     */
    private String fallcause;
    
    /**
     * @属性描述   :审核列表Id
     */
    private Long plantrawSupplierCheckRecordId;
    
    private String taskCode;
    
    private Long editDate;
    
    private Long editUserId;
    
    private String editUserName;
    
    private Long companyId;
    
    /**
     * Certificate records of this supplier, each carrying its own picture list; the setter stores
     * the caller's list reference as is, without copying it.
     */
    private List<PlantrawSupplierCertificate> plantrawSupplierCertificates;
    
    private Boolean redoHistory;
    
    private Boolean flag;
    
    /**
     * Display label that init() derives from merchantType; it stays null until init() runs or its
     * setter is called.
     */
    private String merchantTypeStr;
    
    /**
     * Phone text for display: the phone value, or "-" when phone is null or empty; init() sets it.
     */
    private String phoneStr;
    
    /**
     * Fax text for display, filled by init() from fax with the same "-" placeholder rule as
     * phoneStr.
     */
    private String fixStr;
    
    /**
     * merchantType must be non-null before this runs, since comparing the Integer with 0 unboxes
     * it and a null throws NullPointerException. Call it again after changing merchantType, phone
     * or fax, because those setters leave the derived fields untouched.
     */
    public void init(){
    	// Only 0 gives the supplier label; every other value, such as 1 or an unexpected 2, falls
    	// through to the producer label.
    	if(merchantType == 0){
    		setMerchantTypeStr("供应商");
    	}else{
    		setMerchantTypeStr("生产商");
    	}
    	
    	// TextUtils.isEmpty treats both null and the zero-length string as empty, so either shows
    	// "-". A string of spaces is not empty and is shown as it stands.
    	if(TextUtils.isEmpty(phone)){
    		setPhoneStr("-");
    	}else{
    		setPhoneStr(phone);
    	}
    	
    	// Same placeholder rule as phone, written to fixStr.
    	if(TextUtils.isEmpty(fax)){
    		setFixStr("-");
    	}else{
    		setFixStr(fax);
    	}
    }

    /**
     * Returns null if init() has not run yet.
     */
    public String getMerchantTypeStr() {
		return merchantTypeStr;
	}

	public void setMerchantTypeStr(String merchantTypeStr) {
		this.merchantTypeStr = merchantTypeStr;
	}

	public String getPhoneStr() {
		return phoneStr;
	}

	public void setPhoneStr(String phoneStr) {
		this.phoneStr = phoneStr;
	}

	public String getFixStr() {
		return fixStr;
	}

	public void setFixStr(String fixStr) {
		this.fixStr = fixStr;
	}

	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * May return null, but init() needs a non-null value here.
     */
    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyCertificateImg() {
        return companyCertificateImg;
    }

    public void setCompanyCertificateImg(String companyCertificateImg) {
        this.companyCertificateImg = companyCertificateImg;
    }

    public Long getCompanyCertificateValidDate() {
        return companyCertificateValidDate;
    }

    public void setCompanyCertificateValidDate(Long companyCertificateValidDate) {
        this.companyCertificateValidDate = companyCertificateValidDate;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Integer getConformStatus() {
        return conformStatus;
    }

    public void setConformStatus(Integer conformStatus) {
        this.conformStatus = conformStatus;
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

	public Boolean getRedoHistory() {
		return redoHistory;
	}

	public void setRedoHistory(Boolean redoHistory) {
		this.redoHistory = redoHistory;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public Long getPlantrawSupplierCheckRecordId() {
		return plantrawSupplierCheckRecordId;
	}

	public void setPlantrawSupplierCheckRecordId(
			Long plantrawSupplierCheckRecordId) {
		this.plantrawSupplierCheckRecordId = plantrawSupplierCheckRecordId;
	}

	public List<PlantrawSupplierCertificate> getPlantrawSupplierCertificates() {
		return plantrawSupplierCertificates;
	}

	/**
	 * Replaces the list reference only; the certificates are not linked back, so each one keeps
	 * whatever plantrawSupplierId the caller gave it.
	 */
	public void setPlantrawSupplierCertificates(
			List<PlantrawSupplierCertificate> plantrawSupplierCertificates) {
		this.plantrawSupplierCertificates = plantrawSupplierCertificates;
	}

    
}

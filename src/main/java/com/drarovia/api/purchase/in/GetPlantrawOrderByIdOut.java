/*
 * Serializable view of one plantraw order. It holds header fields such as codes, contract,
 * supplier and contact details, dates and status codes, plus PlantrawOrderDetail and
 * PlantrawOrderPicture lists from the out package. After the raw fields are set, init() turns the
 * numeric checkStatus and putStatus into text labels in checkStatusStr and putStatusStr, which
 * stay null until then unless set directly. Every other member is a plain getter or setter.
 */
package com.drarovia.api.purchase.in;

import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.api.purchase.out.PlantrawOrderPicture;

import java.io.Serializable;
import java.util.List;

public class GetPlantrawOrderByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String code;
	private String contractCode;
	private String contractPdf;
	private Long supplierId;
	private String supplierName;
	private String supplierCode;
	/**
	 * Dates are Long values with no conversion in this class; createDate, planDate, allDate,
	 * decideDate and editDate pass through unchanged.
	 */
	private Long createDate;
	private Long planDate;
	private String linkman;
	private String linkmanphone;
	private String phone;
	private String fax;
	private String address;
	private Integer putStatus;
	private Long allDate;
	private Integer checkStatus;
    private Long decideDate;
    private String taskCode;
    private Long editDate;
    private Long editUserId;
    /**
     * Free-text cause stored as given; nothing here ties it to checkStatus.
     */
    private String fallcause;
    private Long companyId;
    /**
     * Detail and picture lists are stored by reference through their setters and are null if never
     * set.
     */
    private List<PlantrawOrderDetail> plantrawOrderDetails;
    private List<PlantrawOrderPicture> plantrawOrderPictures;
    

	/**
	 * Both status fields must be non-null before init() runs, because each == comparison unboxes
	 * the Integer. Recognised codes are 0, 1 and 2. For any other value the matching label is left
	 * as it was, so a label set earlier remains.
	 */
	public void init(){
		
		// checkStatus 0 means unreviewed, 1 reviewed and 2 voided; for example, checkStatus 1 sets
		// checkStatusStr to the reviewed label.
		if(this.checkStatus==0){
			
			this.setCheckStatusStr("未审核");
			
		}else if(this.checkStatus==1){
			
			this.setCheckStatusStr("已审核");
			
		}else if(this.checkStatus==2){
			
			this.setCheckStatusStr("作废");
			
		}
		
		// putStatus 0 means none returned, 1 partly returned and 2 all returned. This chain runs
		// independently of the one above, so one call sets both labels.
		if(this.putStatus==0){
			
			this.setPutStatusStr("未回");
		
		}else if(this.putStatus==1){
			
		
			this.setPutStatusStr("部分回");
		}else if(this.putStatus==2){
			this.setPutStatusStr("全回");
			
		}
		
	}
	
	
	public String getEditUserName() {
		return editUserName;
	}
	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}

	//编辑人
	private String editUserName;
	public String getCheckStatusStr() {
		return checkStatusStr;
	}
	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}
	public String getPutStatusStr() {
		return putStatusStr;
	}
	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}

	/**
	 * Derived labels written by init(); their setters also let a caller set them directly.
	 */
	private String checkStatusStr;
	private String putStatusStr;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getContractCode() {
		return contractCode;
	}
	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	public String getContractPdf() {
		return contractPdf;
	}
	public void setContractPdf(String contractPdf) {
		this.contractPdf = contractPdf;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Integer getPutStatus() {
		return putStatus;
	}
	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}
	public Long getAllDate() {
		return allDate;
	}
	public void setAllDate(Long allDate) {
		this.allDate = allDate;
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
	public List<PlantrawOrderDetail> getPlantrawOrderDetails() {
		return plantrawOrderDetails;
	}
	public void setPlantrawOrderDetails(
			List<PlantrawOrderDetail> plantrawOrderDetails) {
		this.plantrawOrderDetails = plantrawOrderDetails;
	}


	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}


	public List<PlantrawOrderPicture> getPlantrawOrderPictures() {
		return plantrawOrderPictures;
	}
	public void setPlantrawOrderPictures(
			List<PlantrawOrderPicture> plantrawOrderPictures) {
		this.plantrawOrderPictures = plantrawOrderPictures;
	}

	
	
}

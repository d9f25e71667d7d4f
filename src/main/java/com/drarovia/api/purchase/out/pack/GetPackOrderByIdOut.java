/*
 * Carries one pack order with supplier contact details, status codes, audit fields and two lists
 * of child records, and turns its two numeric status codes into display labels. Fields are filled
 * through setters, and init then reads checkStatus and putStatus and writes checkStatusStr and
 * putStatusStr. Because those label fields are only written by init or their own setters, init
 * must run after the status codes are set, and again after any later change to them, for the
 * labels to match.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetPackOrderByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String code;
    private String contractCode;
    private String contractPdf;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    private Long createDate;
    private Long planDate;
    private String linkman;
    private String linkmanphone;
    private String phone;
    private String fax;
    private String address;
    /**
     * putStatus and checkStatus are boxed Integer codes; init compares them with ==, which unboxes
     * each, so both must be non-null before init is called.
     */
    private Integer putStatus;
    private Long allDate;
    private Integer checkStatus;
    private Long decideDate;
    private String fallcause;
    private String taskCode;
    private Long editDate;
    private Long editUserId;
    private String editUserName;

    private Long companyId;

    /**
     * PackOrderDetail and PackOrderPicture have no import, so they resolve to classes in this same
     * package.
     */
    private List<PackOrderDetail> packOrderDetails;
    private List<PackOrderPicture> packOrderPictures;

    /**
     * Display labels derived from checkStatus and putStatus by init; they stay null until init or
     * a setter writes them.
     */
    private String checkStatusStr;
    private String putStatusStr;

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    /**
     * Maps each status code to its label through two independent if-chains. For example,
     * checkStatus 1 and putStatus 2 give 已审核 (reviewed) and 全回 (fully returned). A code outside 0
     * to 2, such as 3, matches no branch and leaves the label unchanged, so it stays null on a
     * fresh object.
     */
    public void init(){
        // Comparing an Integer with an int literal unboxes it, so a null checkStatus throws
        // NullPointerException here before putStatus is looked at.
        if(checkStatus==0){
            //未审核
            setCheckStatusStr("未审核");
        }else if(checkStatus==1){
            setCheckStatusStr("已审核");
        }else if(checkStatus==2){
            // Code 2 gets the label 作废 (voided).
            setCheckStatusStr("作废");
        }
        // Runs even when checkStatus matched no branch; a null putStatus throws the same unboxing
        // NullPointerException.
        if(putStatus==0){
            // putStatus 0, 1 and 2 map to 未回 (none returned), 部分回 (partly returned) and 全回 (all
            // returned).
            setPutStatusStr("未回");
        }else if(putStatus==1){
            setPutStatusStr("部分回");
        }else if(putStatus==2){
            setPutStatusStr("全回");
        }
    }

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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<PackOrderDetail> getPackOrderDetails() {
        return packOrderDetails;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * getPackOrderDetails; the same holds for packOrderPictures.
     */
    public void setPackOrderDetails(List<PackOrderDetail> packOrderDetails) {
        this.packOrderDetails = packOrderDetails;
    }

    public List<PackOrderPicture> getPackOrderPictures() {
        return packOrderPictures;
    }

    public void setPackOrderPictures(List<PackOrderPicture> packOrderPictures) {
        this.packOrderPictures = packOrderPictures;
    }
}

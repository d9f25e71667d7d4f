/*
 * Holds one packaging-material supplier record as a Serializable bean: raw fields hold the stored
 * values, and a list of PackSupplierPicture entries carries its images. Four display strings
 * (merchantTypeStr, supplierTypeStr, phoneStr, fixStr) are filled only when init() runs, or when
 * their public setters are called directly. Callers must set merchantType, supplierType, phone and
 * fax first, then call init() before reading the display getters. Changing a raw field afterwards
 * does not refresh its display string until init() is called again.
 */
package com.drarovia.api.purchase.out.pack;

import android.text.TextUtils;

import com.drarovia.api.annotate.purchase.PackSupplierType;

import java.io.Serializable;
import java.util.List;

public class PackSupplier implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable after recompiling as long as the fields
     * stay compatible; changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * init() gives the supplier label only for 0 and the producer label for every other value, so
     * 1 and 5 both show as producer.
     */
    private Integer merchantType;//商家类型 0供应商 1生产商

    /**
     * init() compares this with the status values of PackSupplierType IN, OUT and IN_OUT; any
     * other value leaves supplierTypeStr untouched.
     */
    private Integer supplierType; //类型

    private String code;

    private String name;

    private String address;

    private String companyCertificateImg;

    private Long companyCertificateValidDate;

    private String linkman;

    private String linkmanphone;

    private String phone;

    private String fax;

    private String otherCertificatePdf;

    private Long otherCertificateValidDate;

    private Integer conformStatus;//合格状态

    private Integer checkStatus;//签名状态

    private Long decideDate;//决定日期

    private String fallcause;

    private String taskCode;

    private Long editUserId; //修改人员ID

    private String editUserName; //修改人员姓名

    private Long editDate; //修改时间

    private Long companyId;

    /**
     * The setter stores the given list itself and the getter returns that same list, so later
     * changes to the caller's list are visible here.
     */
    private List<PackSupplierPicture> packSupplierPictures;

    /**
     * Display strings that init() derives from the raw fields; their public setters can overwrite
     * them without any derivation.
     */
    private String merchantTypeStr;
    private String phoneStr;
    /**
     * Holds the display form of fax: init() copies fax here, or "-" when fax is empty.
     */
    private String fixStr;

    /**
     * Derives every display string from the raw fields in one pass. Example: merchantType 1, phone
     * null, fax "0571" and supplierType equal to PackSupplierType.OUT.status give merchantTypeStr
     * 生产商, phoneStr "-", fixStr "0571" and supplierTypeStr 外包材.
     */
    public void init(){
        // merchantType is unboxed for the comparison with 0, so it must be non-null before init()
        // runs or a NullPointerException is thrown.
        if (this.merchantType==0){
            this.setMerchantTypeStr("供应商");
        }else {
            this.setMerchantTypeStr("生产商");
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case shows
        // the placeholder "-". A string of spaces is not empty and is copied as it is.
        if (TextUtils.isEmpty(this.phone)){
            this.setPhoneStr("-");
        }else {
            this.setPhoneStr(phone);
        }
        if (TextUtils.isEmpty(this.fax)){
            this.setFixStr("-");
        }else {
            this.setFixStr(fax);
        }

        // The three checks are exclusive. When none matches, supplierTypeStr keeps the value it
        // already held, which is null on a fresh object.
        if (this.supplierType == PackSupplierType.IN.status){
            this.setSupplierTypeStr("内包材");
        }else if (this.supplierType == PackSupplierType.OUT.status){
            this.setSupplierTypeStr("外包材");
        }else if (this.supplierType == PackSupplierType.IN_OUT.status){
            this.setSupplierTypeStr("内包材+外包材");
        }
    }

    /**
     * Written only by init() or setSupplierTypeStr, like the other display fields declared above.
     */
    private String supplierTypeStr;

    public String getSupplierTypeStr() {
        return supplierTypeStr;
    }

    public void setSupplierTypeStr(String supplierTypeStr) {
        this.supplierTypeStr = supplierTypeStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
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

    public String getOtherCertificatePdf() {
        return otherCertificatePdf;
    }

    public void setOtherCertificatePdf(String otherCertificatePdf) {
        this.otherCertificatePdf = otherCertificatePdf;
    }

    public Long getOtherCertificateValidDate() {
        return otherCertificateValidDate;
    }

    public void setOtherCertificateValidDate(Long otherCertificateValidDate) {
        this.otherCertificateValidDate = otherCertificateValidDate;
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

    public List<PackSupplierPicture> getPackSupplierPictures() {
        return packSupplierPictures;
    }

    public void setPackSupplierPictures(List<PackSupplierPicture> packSupplierPictures) {
        this.packSupplierPictures = packSupplierPictures;
    }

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
}

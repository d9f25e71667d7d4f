/*
 * Holds one raw-material supplier record as a Serializable bean with pass-through getters and
 * setters. It also has display fields for a list view: sort, merchantTypeStr, checkStatusStr,
 * conformStatusStr, editDateStr and operation. Three display fields have an extra int setter
 * overload that maps a numeric code to a fixed label. A code outside a mapping leaves the label as
 * it was, and no raw setter updates any label by itself.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class PlantrawSupplier implements Serializable {

    private Long id;

    /**
     * setMerchantTypeStr(int) maps 0 and 1 of this code to labels; other codes leave the label
     * unchanged.
     */
    private Integer merchantType;//商家类型 0供应商 1生产商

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

    private Integer conformStatus;//合格状态 0不合格，1合格

    /**
     * setCheckStatusStr(int) turns these four codes into the matching labels and ignores any other
     * value.
     */
    private Integer checkStatus;//签名状态 0未签名，1未审核，2已审核，3失效

    private Long decideDate;//决定日期

    private String fallcause;

    private String taskCode;

    private Long editUserId; //修改人员ID

    private String editUserName; //修改人员姓名

    private Long editDate; //修改时间

    private Long companyId;

    /**
     * Stored and returned as the same list object, with no copy.
     */
    private List<PlantrawSupplierPicture> plantrawSupplierPictures;

    /**
     * A primitive int, so it starts at 0 rather than null; only setSort writes it.
     */
    private int sort;
    /**
     * Each label can be set as a ready string, or from an int code through the overloads for
     * merchant, check and conform status.
     */
    private String merchantTypeStr;
    private String checkStatusStr;
    private String conformStatusStr;
    /**
     * Filled only through setEditDateStr; nothing in this class formats editDate.
     */
    private String editDateStr;
    private String operation;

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

    public List<PlantrawSupplierPicture> getPlantrawSupplierPictures() {
        return plantrawSupplierPictures;
    }

    public void setPlantrawSupplierPictures(List<PlantrawSupplierPicture> plantrawSupplierPictures) {
        this.plantrawSupplierPictures = plantrawSupplierPictures;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMerchantTypeStr() {
        return merchantTypeStr;
    }

    public void setMerchantTypeStr(String merchantTypeStr) {
        this.merchantTypeStr = merchantTypeStr;
    }

    /**
     * An Integer argument such as getMerchantType() resolves to this int overload through
     * unboxing, so a null Integer throws NullPointerException; a null literal picks the String
     * overload instead. Example: 1 sets the producer label, while 7 leaves the previous label.
     */
    public void setMerchantTypeStr(int merchantTypeStr) {
        switch (merchantTypeStr) {
            // Being placed first does not make default run for matched codes. Its break keeps an
            // unmatched code from falling into case 0 and getting the supplier label.
            default:
                break;
            case 0:
                this.merchantTypeStr = "供应商";
                break;
            // As the last branch, case 1 ends the switch without needing a break.
            case 1:
                this.merchantTypeStr = "生产商";
        }
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    /**
     * Maps codes 0 to 3 to the unsigned, unreviewed, reviewed and invalid labels. For example, 2
     * gives the reviewed label and 4 keeps the old value.
     */
    public void setCheckStatusStr(int checkStatusStr) {
        switch (checkStatusStr) {
            default:
                break;
            case 0:
                this.checkStatusStr = "未签名";
                break;
            case 1:
                this.checkStatusStr = "未审核";
                break;
            case 2:
                this.checkStatusStr = "已审核";
                break;
            case 3:
                this.checkStatusStr = "失效";
                break;
        }
    }

    public String getConformStatusStr() {
        return conformStatusStr;
    }

    public void setConformStatusStr(String conformStatusStr) {
        this.conformStatusStr = conformStatusStr;
    }

    /**
     * Maps 0 to the failed label and 1 to the passed label; any other code leaves conformStatusStr
     * as it was.
     */
    public void setConformStatusStr(int conformStatusStr) {
        switch (conformStatusStr) {
            default:
                break;
            case 0:
                this.conformStatusStr = "不合格";
                break;
            case 1:
                this.conformStatusStr = "合格";
                break;
        }
    }

    public String getEditDateStr() {
        return editDateStr;
    }

    public void setEditDateStr(String editDateStr) {
        this.editDateStr = editDateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}

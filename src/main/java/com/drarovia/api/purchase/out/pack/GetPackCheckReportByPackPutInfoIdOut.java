/*
 * Carries a packing-material spot-check report and its detail rows as plain fields with getters
 * and setters. It uses standard Java serialization rather than Android parcels, so no read or
 * write order has to be kept by hand. The fields are the same as the first part of
 * GetPackCheckReportByIdOut, from id through packCheckReportDetails. It has none of the put-away
 * figures, basic pack type, stock text or a_ and b_ groups, and it has no init method. Values are
 * stored and returned as given, with no checks or derived values.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetPackCheckReportByPackPutInfoIdOut implements Serializable {
    /**
     * Fixed at 1L so that Java serialization keeps accepting streams written before compatible
     * changes such as added fields, which then read as null; changing it makes older streams fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
//            id	id
//            orderCode	单单号
//            basicPackId	基本包材Id
//            basicPackCode	基本包材编码
//            basicPackName	基本包材名称
//            packtypeId	包材大类id
//            packtypeName	包材大类名称
//            specification	规格型号
//            unit	单位id
//            unitName	单位名称
//            supplierId	供应商id
//            supplierName	供应商名称
//            supplierCode	供应商编号
//            packPutInfoId	包材上架信息id
//            createDate	创建时间
//            batchCode	批号
//            takeQuantity	抽检数量
//            takePiece	抽检件数
//            checkReportStatus	状态
//            confirmCheckDate	确认抽检时间
//            remark	备注
//            keepQuantity	留样量
//            keepExpirationDate	留样有效期至
//            checkStatus	抽检结果
//            decideDate	判定时间
//            fallcause	不合格原因
//            taskCode	上级采购任务编码
//            editDate	修改时间
//            editUserId	修改人id
//            companyId	公司id
//            redoHistory	是否有重新操作历史
//            packCheckReportDetails	细节

    private Long id;
    /**
     * Every field is a boxed type or a reference, so an unset value is null, not 0 or false;
     * callers must check before unboxing.
     */
    private String orderCode;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    private Long packPutInfoId;
    private Long createDate;
    private String batchCode;
    private Integer takeQuantity;
    private Integer takePiece;
    /**
     * checkReportStatus and checkStatus are raw Integer codes; this class gives them no range and
     * does no checks on them.
     */
    private Integer checkReportStatus;
    private Long confirmCheckDate;
    private String remark;
    private Integer keepQuantity;
    private Long keepExpirationDate;
    private Integer checkStatus;
    private Long decideDate;
    private String fallcause;
    private String taskCode;
    private Long editDate;
    private Long editUserId;
    private String editUserName;
    private Long companyId;
    private Boolean redoHistory;
    /**
     * This list is serialized with the object, so at runtime the list instance and each
     * PackCheckReportDetail in it must be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private List<PackCheckReportDetail> packCheckReportDetails;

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

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public Long getPackPutInfoId() {
        return packPutInfoId;
    }

    public void setPackPutInfoId(Long packPutInfoId) {
        this.packPutInfoId = packPutInfoId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Integer getTakeQuantity() {
        return takeQuantity;
    }

    public void setTakeQuantity(Integer takeQuantity) {
        this.takeQuantity = takeQuantity;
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

    public Integer getKeepQuantity() {
        return keepQuantity;
    }

    public void setKeepQuantity(Integer keepQuantity) {
        this.keepQuantity = keepQuantity;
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

    /**
     * Returns a Boolean that may be null; a direct test such as if (getRedoHistory()) throws
     * NullPointerException when it was never set.
     */
    public Boolean getRedoHistory() {
        return redoHistory;
    }

    public void setRedoHistory(Boolean redoHistory) {
        this.redoHistory = redoHistory;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this object.
     */
    public List<PackCheckReportDetail> getPackCheckReportDetails() {
        return packCheckReportDetails;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show up here and in the
     * serialized form.
     */
    public void setPackCheckReportDetails(List<PackCheckReportDetail> packCheckReportDetails) {
        this.packCheckReportDetails = packCheckReportDetails;
    }

    /**
     * Returns the constant above, which is 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Holds one packaging-material certificate report as a flat serializable record. It carries the
 * pack, batch and supplier identity, sampling counts, status codes and raw date fields. Display
 * strings are not set independently: init or initForHistory derives them from the raw fields. One
 * of these must be called after the raw fields are populated and before the *Str and operation
 * getters are read. Neither method reads the other's output, and nothing here validates the
 * values.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

/**
 * Title: 包材合格证报告
 */
public class PackCheckReport implements Serializable {

    /**
     * Explicit Java serialization version; changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderCode; //订单号
    private Long basicPackId; //基础包材
    private String basicPackCode; //基础包材编码
    private String basicPackName; //基础包材名称
    private Long packtypeId; //包材规格ID
    private String packtypeName; //包材规格名称
    private String specification; //包材型号
    private Long unit; //包材单位（案例：盒子 ）
    private String unitName; //单位名称
    private String batchCode; //采购批号
    /**
     * Raw creation timestamp; init renders it into createDateStr with
     * DateUtil.getDateYYYYMMDDhhmm_java, or "-" when DateUtil.isValidDate rejects it.
     */
    private Long createDate;
    private String createDateStr;
    private Integer takeQuantity; //采样数量
    private Integer takePiece; //取样片数
    /**
     * init maps 0 and 1 to their labels and every other value, not only 2, to 合格, so an unknown
     * code shows as passed; it must be non-null before init, because comparing the Integer with an
     * int literal unboxes it and null throws NullPointerException.
     */
    private Integer checkReportStatus; //合格证报告状态： 0：未定义 1：不合格 2：合格 GoodsChecklistStatus
    /**
     * Written by init from checkReportStatus; stays null until init or the setter runs.
     */
    private String checkReportStatusStr;
    /**
     * Rendered into confirmCheckDateStr by init with the same validity check and minute-level
     * format as createDate.
     */
    private Long confirmCheckDate; //复核时间
    private String confirmCheckDateStr;
    private String remark; //质量部备注
    private Integer keepQuantity; // 留样数量
    private Long keepExpirationDate; //留样保留期限 格式：yyyyMMdd
    private String expirationDateStr;
    /**
     * Read by init to choose the operation label: 0 gives 处理, any other value 详情; like
     * checkReportStatus it must be non-null when init runs.
     */
    private Integer checkStatus; //处理状态
    /**
     * initForHistory formats it with DateUtil.getDateYYYYMMDD_java, the date-only variant, into
     * decideDateStr, or "-" when isValidDate rejects it; init never touches it.
     */
    private Long decideDate; //处理日期 格式：yyyyMMdd
    private String decideDateStr;
    private String fallcause; //处理意见
    private String taskCode; //合格证编号
    private Long packPutInfoId; //生成包材合格证的入库信息ID
    private String supplierCode; //供应商编码
    private Long supplierId; //供应商ID
    private String supplierName; //供应商名称
    private Long editDate;
    private Long editUserId;
    private String editUserName;
    private Long companyId; //商户编码
    /**
     * Primitive int, so an unset sort is 0 rather than null, unlike the boxed fields.
     */
    private int sort; //用于排序
    //增加一个合格证操作字段
    private String operation;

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getDecideDateStr() {
        return decideDateStr;
    }

    public void setDecideDateStr(String decideDateStr) {
        this.decideDateStr = decideDateStr;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    /**
     * Overwrites the display strings for report status, operation, creation date and confirm date
     * from the raw fields. Example: checkReportStatus 1, checkStatus 0 and a confirmCheckDate that
     * isValidDate rejects give 不合格, 处理 and "-" for the confirm date. It leaves decideDateStr and
     * expirationDateStr untouched.
     */
    public void init() {
        if (checkReportStatus == 0) {
            setCheckReportStatusStr("未定义");
        } else if (checkReportStatus == 1) {
            setCheckReportStatusStr("不合格");
        } else {
            setCheckReportStatusStr("合格");
        }

        if (checkStatus == 0) setOperation("处理");
        else setOperation("详情");

        //设置rkrq日期
        if (DateUtil.isValidDate(createDate))
            setCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java(createDate));
        else setCreateDateStr("-");
        // Each date is checked on its own, so a valid createDate next to an invalid
        // confirmCheckDate still yields a formatted creation date beside "-".
        if (DateUtil.isValidDate(confirmCheckDate))
            setConfirmCheckDateStr(DateUtil.getDateYYYYMMDDhhmm_java(confirmCheckDate));
        else setConfirmCheckDateStr("-");
    }


    /**
     * Sets only operation and decideDateStr and fills none of checkReportStatusStr, createDateStr
     * or confirmCheckDateStr; calling init after this method replaces operation with the label
     * derived from checkStatus.
     */
    public void initForHistory() {
        setOperation("详情");
        if (DateUtil.isValidDate(decideDate))
            setDecideDateStr(DateUtil.getDateYYYYMMDD_java(decideDate));
        else setDecideDateStr("-");
    }

    /**
     * Static accessor for the serialization constant, always 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}

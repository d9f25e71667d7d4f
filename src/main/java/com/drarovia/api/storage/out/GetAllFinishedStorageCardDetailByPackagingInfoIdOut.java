/*
 * Serializable row of a finished storage card: box, order and batch identifiers, dates held as
 * Long values, quantities, a quality status code and display strings such as user name and
 * signature. Callers fill the fields through setters and then call init(), which derives the
 * statusStr label from qualityStatus. Until init() runs or setStatusStr is called, statusStr stays
 * null. No other field is derived or validated here.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

/**
 * Title: GetAllFinishedStorageCardDetailByPackagingInfoIdOut<br/>
 * Description: GetAllFinishedStorageCardDetailByPackagingInfoIdOut<br/>
 * 
 */
public class GetAllFinishedStorageCardDetailByPackagingInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long boxId;// 位置id
    private Long orderId;
    private String orderCode;// 订单编号
    private String orderName;// 订单名称
    private Long expirationDate;// 有效期
    private Long boxQuantity;// 储位可存放箱数
    private Integer sort;// 排序
    private Long finishDate;// 完成日期
    private Integer quantity;// 当前数量
    private String standardCode;// 品名+规格编号
    private Integer orderQuantity;// 订单数量
    private Long checkFinishDate;// 养护检验/暂存仓完成日期
    /**
     * Integer, so it can be null; init() treats null the same as 0.
     */
    private Integer qualityStatus;// 送检状态:1合格，2不合格，0待检验
    private String userName;
    /**
     * Display label derived from qualityStatus by init(); setStatusStr can overwrite it, and a
     * later init() call replaces it again when the code is null, 0, 1 or 2.
     */
    private String statusStr;
    private String signatureImg;
    private Long orderBatchId;
    private String confectInfoCode;
    private Long companyId;

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Long getBoxId() {
        return this.boxId;
    }

    public void setBoxId(Long boxId) {
        this.boxId = boxId;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return this.orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return this.orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Long getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getBoxQuantity() {
        return this.boxQuantity;
    }

    public void setBoxQuantity(Long boxQuantity) {
        this.boxQuantity = boxQuantity;
    }

    public Integer getSort() {
        return this.sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getFinishDate() {
        return this.finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getStandardCode() {
        return this.standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public Integer getOrderQuantity() {
        return this.orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Long getCheckFinishDate() {
        return checkFinishDate;
    }

    public void setCheckFinishDate(Long checkFinishDate) {
        this.checkFinishDate = checkFinishDate;
    }

    public Integer getQualityStatus() {
        return qualityStatus;
    }

    public void setQualityStatus(Integer qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Maps the status code to its label: null or 0 gives 待检验, 1 gives 合格, 2 gives 不合格. Any other
     * code, such as 3, matches no branch and leaves statusStr at its previous value, which is null
     * if it was never set. For example, a row with qualityStatus 2 gets statusStr 不合格 after this
     * call.
     */
    public void init() {
        // The null test comes first because comparing a null Integer with 0 would unbox it and
        // throw NullPointerException.
        if (this.qualityStatus == null || this.qualityStatus == 0) {
            this.statusStr = "待检验";
        } else if (this.qualityStatus == 1) {
            this.statusStr = "合格";
        } else if (this.qualityStatus == 2) {
            this.statusStr = "不合格";
        }
    }
}

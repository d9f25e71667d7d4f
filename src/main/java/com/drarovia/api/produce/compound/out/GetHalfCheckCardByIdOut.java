/*
 * Carries the data of one half check card as a serializable value object: location, order and
 * product, batching and deadline times, signature images, planned weight, status and the decision
 * record. It holds no logic. Every field is set and read only through its plain getter and setter,
 * and object fields stay null until set.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetHalfCheckCardByIdOut implements Serializable {

    /**
     * Declared explicitly so Java serialization does not compute a value from the class shape;
     * changing it makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 货位编码
     */
    private String locationStr;

    /**
     * 生产订单编号
     */
    private String orderCode;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 产品id
     */
    private Long productId;

    /**
     * 产品规格
     */

    private String specification;

    /**
     * 配料时间
     */
    private Long confectDate;

    /**
     * 限期
     */
    private Long restrictDate;

    /**
     * 操作人签名
     */
    private String operateSignatureImg;

    /**
     * 半成品检验员签名图片
     */
    private String checkSignatureImg;

    /**
     * 计划配料量
     */

    private BigDecimal planConfectWeight;

    /**
     * 当前状态
     */
    private Integer status;

    /**
     * 判定时间
     */
    private Long decideDate;

    /**
     * 判定人
     */
    private String userName;

    /**
     * 判定人签名
     */
    private String signatureImg;

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * confectDate, restrictDate and decideDate are boxed Long values, so each can be null when
     * absent; this class does no conversion or formatting of them.
     */
    public Long getConfectDate() {
        return confectDate;
    }

    public void setConfectDate(Long confectDate) {
        this.confectDate = confectDate;
    }

    public Long getRestrictDate() {
        return restrictDate;
    }

    public void setRestrictDate(Long restrictDate) {
        this.restrictDate = restrictDate;
    }

    /**
     * Signature images are held as plain strings; nothing here loads or checks them.
     */
    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    /**
     * BigDecimal keeps the planned weight exact; this class applies no unit or scale to it.
     */
    public BigDecimal getPlanConfectWeight() {
        return planConfectWeight;
    }

    public void setPlanConfectWeight(BigDecimal planConfectWeight) {
        this.planConfectWeight = planConfectWeight;
    }

    /**
     * status is a boxed Integer, so callers comparing it with an int must handle null before
     * unboxing.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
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

    /**
     * Static accessor for the serialization constant; it always returns 1 and depends on no
     * instance.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

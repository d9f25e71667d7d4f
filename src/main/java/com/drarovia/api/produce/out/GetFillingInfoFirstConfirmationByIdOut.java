/*
 * Carries a filling info's first confirmation as fetched by id. It holds codes and ids for the
 * order, batch and product, the creator's name, a creation date, and five text fields named
 * prefix, oneBody, twoBody, threeBody and suffix. It also holds two signatures, one for the affirm
 * user and one for the check affirm user, each with an image string and its own Long date. There
 * is no init and no derived text field, so every date stays a raw Long for the reader to format.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class GetFillingInfoFirstConfirmationByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The two signature image fields are independent, so either may be null while the other is
     * set.
     */
    private String affirmUserSignatureImg;
    private String checkAffirmUserSignatureImg;
    private String code;
    private String confectInfoCode;
    /**
     * createDate is a raw Long with no matching string field, unlike FillingInfo.
     */
    private Long createDate;
    private String createUserName;
    private String oneBody;
    private String orderCode;
    private Long orderId;
    /**
     * prefix, oneBody, twoBody, threeBody and suffix are separate Strings, and this class never
     * joins them in any order.
     */
    private String prefix;
    private Long productBatchId;
    private String productName;
    private String suffix;
    private String threeBody;
    private String twoBody;
    /**
     * Each signature date goes with the image of the same prefix, but they are set separately, so
     * a caller updating one has to update the other too.
     */
    private Long affirmUserSignatureDate;
    private Long checkAffirmUserSignatureDate;

    public String getAffirmUserSignatureImg() {
        return affirmUserSignatureImg;
    }

    public void setAffirmUserSignatureImg(String affirmUserSignatureImg) {
        this.affirmUserSignatureImg = affirmUserSignatureImg;
    }

    public String getCheckAffirmUserSignatureImg() {
        return checkAffirmUserSignatureImg;
    }

    public void setCheckAffirmUserSignatureImg(String checkAffirmUserSignatureImg) {
        this.checkAffirmUserSignatureImg = checkAffirmUserSignatureImg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getOneBody() {
        return oneBody;
    }

    public void setOneBody(String oneBody) {
        this.oneBody = oneBody;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Long getProductBatchId() {
        return productBatchId;
    }

    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getThreeBody() {
        return threeBody;
    }

    public void setThreeBody(String threeBody) {
        this.threeBody = threeBody;
    }

    public String getTwoBody() {
        return twoBody;
    }

    public void setTwoBody(String twoBody) {
        this.twoBody = twoBody;
    }

    public Long getAffirmUserSignatureDate() {
        return affirmUserSignatureDate;
    }

    public void setAffirmUserSignatureDate(Long affirmUserSignatureDate) {
        this.affirmUserSignatureDate = affirmUserSignatureDate;
    }

    public Long getCheckAffirmUserSignatureDate() {
        return checkAffirmUserSignatureDate;
    }

    public void setCheckAffirmUserSignatureDate(Long checkAffirmUserSignatureDate) {
        this.checkAffirmUserSignatureDate = checkAffirmUserSignatureDate;
    }
}

/*
 * Data holder for one signature on a signing panel. It carries the node fields plus the signer,
 * the image and the signing time, and two flags: canHandle starts true and check starts false.
 * Most fields are plain getter and setter pairs. The finish time is the exception: it is held as a
 * primitive long and written through setFinishDate, so a null time becomes 0, the unsigned value.
 */
package com.drarovia.resources.bean;

/**
 * 签名栏中的一个签名：节点名称、签名人、签名时间和签名图片
 */
public class SigningMessagesBean {
    private String id;
    private String name;
    private String apiPath;
    private String comment;
    private String comments;
    private String realtaskId;
    private String realtaskDetailId;
    private String roleCode;
    private String roleName;
    private String userName;
    private String signatureImg;
    /** 签名时间(毫秒)，0 为未签名 */
    private long finishDate;
    /**
     * Starts true for both constructors and only changes through setCanHandle.
     */
    private boolean canHandle = true;
    /** 下一个节点是否已签名 */
    private boolean check;

    public SigningMessagesBean() {
    }

    /**
     * Leaves every field except name, finishDate and signatureImg at its default, so canHandle is
     * true and check is false.
     */
    public SigningMessagesBean(String name, Long finishDate, String signatureImg) {
        this.name = name;
        // Goes through setFinishDate instead of assigning the field, because unboxing a null Long
        // straight into the long field would throw NullPointerException.
        setFinishDate(finishDate);
        this.signatureImg = signatureImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRealtaskId() {
        return realtaskId;
    }

    public void setRealtaskId(String realtaskId) {
        this.realtaskId = realtaskId;
    }

    public String getRealtaskDetailId() {
        return realtaskDetailId;
    }

    public void setRealtaskDetailId(String realtaskDetailId) {
        this.realtaskDetailId = realtaskDetailId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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
     * Never null, so callers test for the unsigned case with == 0 and not with a null check.
     */
    public long getFinishDate() {
        return finishDate;
    }

    /**
     * null 视为未签名(0)
     */
    public void setFinishDate(Long finishDate) {
        // Worked case: setFinishDate(null) stores 0, and setFinishDate(1500L) stores 1500.
        this.finishDate = finishDate == null ? 0 : finishDate;
    }

    public boolean isCanHandle() {
        return canHandle;
    }

    public void setCanHandle(boolean canHandle) {
        this.canHandle = canHandle;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

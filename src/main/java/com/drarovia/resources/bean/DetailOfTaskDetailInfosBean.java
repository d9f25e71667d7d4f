/*
 * Plain data holder for one signing-flow node and the record of its signature. Each property is a
 * private field with a getter and setter and no other logic. Every field is a boxed or object type
 * that stays null until set. The signature record is the nested RealtaskDetail, held as a single
 * reference that may be null.
 */
package com.drarovia.resources.bean;

/**
 * 签名流程的一个节点及其签名记录（detailOfTaskDetailInfos 中的一项）
 */
public class DetailOfTaskDetailInfosBean {
    /**
     * The ids here, including realtaskId, are strings, not numbers.
     */
    private String id;
    private String name;
    private String apiPath;
    /**
     * comment and comments are separate fields with separate accessors; setting one does not
     * change the other.
     */
    private String comment;
    private String comments;
    private String realtaskId;
    private String roleCode;
    private String roleName;
    /**
     * Boxed, so an unset flag stays null rather than false.
     */
    private Boolean canHandle;
    /**
     * Null until set, so read its fields only after a null check.
     */
    private RealtaskDetail realtaskDetail;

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

    /**
     * Returns the boxed flag; an unset value comes back null and would throw if unboxed directly
     * in a condition.
     */
    public Boolean isCanHandle() {
        return canHandle;
    }

    public void setCanHandle(Boolean canHandle) {
        this.canHandle = canHandle;
    }

    public RealtaskDetail getRealtaskDetail() {
        return realtaskDetail;
    }

    public void setRealtaskDetail(RealtaskDetail realtaskDetail) {
        this.realtaskDetail = realtaskDetail;
    }

    /**
     * 节点的签名记录
     */
    public static class RealtaskDetail {
        /**
         * Repeats the parent's realtaskId, apiPath, roleCode and roleName, and adds the finish
         * time, the signature image and the user name.
         */
        private String id;
        private String realtaskId;
        private String apiPath;
        private String roleCode;
        private String roleName;
        /**
         * Boxed, so an unset time is null, not zero.
         */
        private Long finishDate;
        private String signatureImg;
        private String userName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealtaskId() {
            return realtaskId;
        }

        public void setRealtaskId(String realtaskId) {
            this.realtaskId = realtaskId;
        }

        public String getApiPath() {
            return apiPath;
        }

        public void setApiPath(String apiPath) {
            this.apiPath = apiPath;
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

        public Long getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(Long finishDate) {
            this.finishDate = finishDate;
        }

        /**
         * Null when no signature has been set on this record.
         */
        public String getSignatureImg() {
            return signatureImg;
        }

        public void setSignatureImg(String signatureImg) {
            this.signatureImg = signatureImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}

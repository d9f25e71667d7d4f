/*
 * Plain mutable holder for one node of a signing flow: eight String fields, each with a getter and
 * setter that store the value as given, with no checks or defaults, so every field is null until
 * its setter runs.
 */
package com.drarovia.resources.bean;

/**
 * 签名流程的一个节点（taskDetailList 中的一项）
 */
public class SignBean {
    private String id;
    private String name;
    private String apiPath;
    /**
     * Kept apart from comments below; setting one never changes the other.
     */
    private String comment;
    private String comments;
    /**
     * Stored exactly as received; nothing in this class links it to id.
     */
    private String realtaskId;
    private String roleCode;
    private String roleName;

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
}

package com.drarovia.api.bean;

public class RebutRecordBean {
    private String acceptRoleName;
    private String date;
    private String message;
    private String sendRoleName;
    private String sendUserName;

    public String getAcceptRoleName() {
        return acceptRoleName;
    }

    public void setAcceptRoleName(String acceptRoleName) {
        this.acceptRoleName = acceptRoleName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendRoleName() {
        return sendRoleName;
    }

    public void setSendRoleName(String sendRoleName) {
        this.sendRoleName = sendRoleName;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }
}

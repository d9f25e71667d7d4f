/*
 * Plain bean carrying an id, a task code and a check status; four constructors fill none, two or
 * all three of these.
 */
package com.drarovia.api.bean;

public class SignLogicBean {
    private String id;
    private String taskCode;
    /**
     * Stays 0 when a constructor without checkStatus is used.
     */
    private int checkStatus;

    public SignLogicBean(String id, String taskCode) {
        this.id = id;
        this.taskCode = taskCode;
    }

    public SignLogicBean() {
    }

    /**
     * Leaves id null; only taskCode and checkStatus are filled.
     */
    public SignLogicBean(String taskCode, int checkStatus) {
        this.taskCode = taskCode;
        this.checkStatus = checkStatus;
    }

    public SignLogicBean(String id, String taskCode, int checkStatus) {
        this.id = id;
        this.taskCode = taskCode;
        this.checkStatus = checkStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}

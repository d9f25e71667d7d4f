/*
 * Holds one operation entry for updating packaging info production detail by id: a process text
 * plus a user id and user name. All three are nullable and set independently.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

public class UpPackagingInfoOperationProductionDetailByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String process;
    private Long userId;
    private String userName;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * One batch line in a finished-storage detail: a confect info code and a numeric status. The
 * status is not mapped to text. Entries sit in the batch list of GetFinishedStorageByIdOut.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class GetFinishedStorageBacthDetailByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String confectInfoCode;
    private Integer status;

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}

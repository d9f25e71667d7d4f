/*
 * Wraps a list of reject records. The setter stores the given list itself and does not copy it.
 */
package com.drarovia.api.bean;

import java.util.List;

public class RebutBaseBean {
    private List<RebutRecordBean> detailRejects;

    public List<RebutRecordBean> getDetailRejects() {
        return detailRejects;
    }

    public void setDetailRejects(List<RebutRecordBean> detailRejects) {
        this.detailRejects = detailRejects;
    }
}

/*
 * Groups a list of check details with one checker signature, its time, the related confect info
 * and the department id. One signature and date therefore apply to the whole list rather than to
 * each detail. It is a plain holder, and nothing links or validates the fields against each other.
 */
package com.drarovia.api.produce.compound.bean;

import com.drarovia.api.produce.compound.out.ConfectCheckDetail;
import com.drarovia.api.produce.compound.out.ConfectInfo;

import java.util.List;

public class ConfectCheckDetailListBean {

    private List<ConfectCheckDetail> confectCheckDetails;
    private String checkUserSignatureImg;
    /**
     * Signing time as a boxed Long with no unit fixed by this class, so it may be null.
     */
    private Long checkUserSignatureDate;
    private ConfectInfo confectInfo;
    //部门id
    private Long organizationId;

    public List<ConfectCheckDetail> getConfectCheckDetails() {
        return confectCheckDetails;
    }

    public void setConfectCheckDetails(List<ConfectCheckDetail> confectCheckDetails) {
        this.confectCheckDetails = confectCheckDetails;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public Long getCheckUserSignatureDate() {
        return checkUserSignatureDate;
    }

    public void setCheckUserSignatureDate(Long checkUserSignatureDate) {
        this.checkUserSignatureDate = checkUserSignatureDate;
    }

    public ConfectInfo getConfectInfo() {
        return confectInfo;
    }

    public void setConfectInfo(ConfectInfo confectInfo) {
        this.confectInfo = confectInfo;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}

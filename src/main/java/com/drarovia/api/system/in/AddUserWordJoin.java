/*
 * An input bean for one prior-job entry of a user, linked by userId. It holds a company name, a
 * position, begin and end dates, a leave cause, a leave image and a description. As in
 * AddUserIllJoin, the description property is spelled decription in the field and accessors. All
 * fields are nullable, and nothing here checks that beginDate precedes endDate or that the leave
 * fields are filled in together.
 */
package com.drarovia.api.system.in;

public class AddUserWordJoin {
    private String leaveImg;
    /**
     * Both dates are boxed Long values, so an open-ended entry can simply leave endDate null.
     */
    private Long beginDate;
    private Long endDate;
    private String companyName;
    private String decription;
    private String leaveCause;
    private String position;
    private Long userId;

    public String getLeaveImg() {
        return leaveImg;
    }

    public void setLeaveImg(String leaveImg) {
        this.leaveImg = leaveImg;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getLeaveCause() {
        return leaveCause;
    }

    public void setLeaveCause(String leaveCause) {
        this.leaveCause = leaveCause;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

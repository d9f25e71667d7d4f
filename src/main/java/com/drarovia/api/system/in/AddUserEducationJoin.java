/*
 * An input bean for one education record tied to a user by userId. It holds a school name, a
 * specialty, Integer education and type codes, begin and end dates and a certificate image. The
 * fields are nullable boxed types that are set independently, and nothing here checks that
 * beginDate comes before endDate.
 */
package com.drarovia.api.system.in;

public class AddUserEducationJoin {
    private String certificateImg;
    /**
     * Dates are Long values that are null when not supplied. This class does not fix their unit.
     */
    private Long beginDate;
    private Long endDate;
    private Integer education;
    private String schoolName;
    private String specialty;
    private Integer type;
    /**
     * A boxed Long, so an unset userId is null rather than 0.
     */
    private Long userId;

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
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

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

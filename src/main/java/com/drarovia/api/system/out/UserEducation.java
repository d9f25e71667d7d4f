/*
 * Holds one education record for a user, with raw codes and Long dates plus text fields for
 * display. init formats both dates through DateUtil.getDateYYYYMMDD_java and maps education codes
 * 1 to 7 onto the EDUCATIONS labels. It also maps type 1 or 2 to its label, and every text field
 * stays null until init runs. operation starts as the delete label.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;

public class UserEducation {
    /**
     * The index is the education code minus one, so code 1 is junior middle school and 7 is
     * doctorate; the order must match the codes.
     */
    private static final String[] EDUCATIONS = {"初中", "高中", "中专", "大专", "本科", "硕士", "博士"};

    private int sort;
    private String beginDateStr;
    private String certificateImg;
    private String educationStr;
    private String endDateStr;
    private String schoolName;
    private String specialty;
    private String typeStr;
    /**
     * Preset to the delete label for every row; setOperation can replace it.
     */
    private String operation = "删除";
    private Long id;
    private Long beginDate;//开始日期
    private Long endDate;//结束日期
    private Integer education;//学历 1-7
    private Integer type;//类型 1 统招 2 自考

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public String getEducationStr() {
        return educationStr;
    }

    public void setEducationStr(String educationStr) {
        this.educationStr = educationStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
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

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * 填充日期、学历和类型文字
     */
    public void init() {
        setBeginDateStr(DateUtil.getDateYYYYMMDD_java(beginDate));
        setEndDateStr(DateUtil.getDateYYYYMMDD_java(endDate));
        // The range check guards the array. Education 5 gives EDUCATIONS[4], the bachelor label,
        // while null, 0 or 8 give a dash instead of an index error.
        setEducationStr(education != null && education >= 1 && education <= EDUCATIONS.length ? EDUCATIONS[education - 1] : "-");
        // The null check comes first so the comparison never unboxes null; codes other than 1 or 2
        // fall through to a dash.
        if (type != null && type == 1) {
            setTypeStr("统招");
        } else if (type != null && type == 2) {
            setTypeStr("自考");
        } else {
            setTypeStr("-");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

/*
 * Holds one user's full profile as loaded for display or editing: contact and identity fields, raw
 * codes, Long dates, and nested lists of contract images, education, family and work records.
 * Display text lives in separate Str fields that stay null until a fill method runs. init formats
 * the two dates and maps the gender and marriage codes to text. initForList maps the health code
 * through User.healthStatusName, and initForEdit only runs init. The two fill paths are
 * independent, so a caller needing all the display text must call both init (or initForEdit) and
 * initForList.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;

import java.util.List;

public class GetUserByIdOut {
    private List<UserContractImg> userContractImgs;
    private String mobile;
    private String cardFrontImg;
    private String cardReverseImg;
    private Long id;
    /**
     * Role names held as plain Strings, separate from any UserRole objects.
     */
    private List<String> allRole;
    private String avatarImg;
    /**
     * Raw date value that init passes to DateUtil.getDateYYYYMMDD_java; birthdayDateStr holds the
     * formatted result.
     */
    private Long birthdayDate;
    private Long entryDate;
    private String identity;
    private String name;
    private String nation;
    private Integer stature;
    private String account;
    private String department;
    private String email;
    /**
     * Code read by init: 1 gives the unmarried text, 2 the married text, and anything else,
     * including null, a dash.
     */
    private Integer marriage;
    private String permanentAddress;
    private String position;
    private String presentAddress;
    private String remark;
    private String urgencyMobile;
    private String urgencyName;
    private String workerNumber;
    /**
     * Code read by init: null gives a dash, 0 the female text, and every other value, for example
     * 1 or 5, the male text.
     */
    private Integer gender;
    private List<UserEducation> userEducations;
    private List<UserFamily> userFamilies;
    private List<UserWord> userWords;
    /**
     * Derived field, set by init from birthdayDate and overwritten each time init runs.
     */
    private String birthdayDateStr;
    private String contractPdf;
    private String entryDateStr;
    private String genderStr;
    /**
     * Derived field that only initForList sets; init and initForEdit leave it untouched.
     */
    private String healthStatusStr;
    private String marriageStr;
    /**
     * Kept as a raw code, and no method here maps it to text, unlike User.initForList.
     */
    private Integer status;
    private Integer healthStatus;//健康状态 UserHealthy

    public List<UserContractImg> getUserContractImgs() {
        return userContractImgs;
    }

    public void setUserContractImgs(List<UserContractImg> userContractImgs) {
        this.userContractImgs = userContractImgs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardFrontImg() {
        return cardFrontImg;
    }

    public void setCardFrontImg(String cardFrontImg) {
        this.cardFrontImg = cardFrontImg;
    }

    public String getCardReverseImg() {
        return cardReverseImg;
    }

    public void setCardReverseImg(String cardReverseImg) {
        this.cardReverseImg = cardReverseImg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getAllRole() {
        return allRole;
    }

    public void setAllRole(List<String> allRole) {
        this.allRole = allRole;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public Long getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(Long birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public Long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Long entryDate) {
        this.entryDate = entryDate;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public Integer getStature() {
        return stature;
    }

    public void setStature(Integer stature) {
        this.stature = stature;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getMarriage() {
        return marriage;
    }

    public void setMarriage(Integer marriage) {
        this.marriage = marriage;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public void setPresentAddress(String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrgencyMobile() {
        return urgencyMobile;
    }

    public void setUrgencyMobile(String urgencyMobile) {
        this.urgencyMobile = urgencyMobile;
    }

    public String getUrgencyName() {
        return urgencyName;
    }

    public void setUrgencyName(String urgencyName) {
        this.urgencyName = urgencyName;
    }

    public String getWorkerNumber() {
        return workerNumber;
    }

    public void setWorkerNumber(String workerNumber) {
        this.workerNumber = workerNumber;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public List<UserEducation> getUserEducations() {
        return userEducations;
    }

    public void setUserEducations(List<UserEducation> userEducations) {
        this.userEducations = userEducations;
    }

    public List<UserFamily> getUserFamilies() {
        return userFamilies;
    }

    public void setUserFamilies(List<UserFamily> userFamilies) {
        this.userFamilies = userFamilies;
    }

    public List<UserWord> getUserWords() {
        return userWords;
    }

    public void setUserWords(List<UserWord> userWords) {
        this.userWords = userWords;
    }

    public String getBirthdayDateStr() {
        return birthdayDateStr;
    }

    public void setBirthdayDateStr(String birthdayDateStr) {
        this.birthdayDateStr = birthdayDateStr;
    }

    public String getContractPdf() {
        return contractPdf;
    }

    public void setContractPdf(String contractPdf) {
        this.contractPdf = contractPdf;
    }

    public String getEntryDateStr() {
        return entryDateStr;
    }

    public void setEntryDateStr(String entryDateStr) {
        this.entryDateStr = entryDateStr;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public String getHealthStatusStr() {
        return healthStatusStr;
    }

    public void setHealthStatusStr(String healthStatusStr) {
        this.healthStatusStr = healthStatusStr;
    }

    public String getMarriageStr() {
        return marriageStr;
    }

    public void setMarriageStr(String marriageStr) {
        this.marriageStr = marriageStr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 填充出生日期、入职日期、性别和婚姻文字
     */
    public void init() {
        // Both dates go through the same helper, so what a null date produces is decided by
        // DateUtil, not by this class.
        setBirthdayDateStr(DateUtil.getDateYYYYMMDD_java(birthdayDate));
        setEntryDateStr(DateUtil.getDateYYYYMMDD_java(entryDate));
        // The null check must come first, because comparing a null Integer with 0 would unbox it
        // and throw a NullPointerException.
        if (gender == null) {
            setGenderStr("-");
        } else {
            // Only 0 counts as female; any other non-null code, such as an unexpected 2, is shown
            // as male.
            setGenderStr(gender == 0 ? "女" : "男");
        }
        // Each branch checks for null before comparing, so a null code reaches the dash without
        // being unboxed.
        if (marriage != null && marriage == 1) {
            setMarriageStr("未婚");
        } else if (marriage != null && marriage == 2) {
            setMarriageStr("已婚");
        } else {
            // Covers null and every code other than 1 or 2, for example 0 or 3.
            setMarriageStr("-");
        }
    }

    /**
     * 填充健康状态文字
     */
    public void initForList() {
        // Delegates to User's package-private mapper, so user list rows and this detail share one
        // mapping; a null or unknown code yields a dash.
        setHealthStatusStr(User.healthStatusName(healthStatus));
    }

    /**
     * 编辑页读取前填充显示文字
     */
    public void initForEdit() {
        // The edit view gets the same text as init does, and healthStatusStr is not filled on this
        // path.
        init();
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
    }
}

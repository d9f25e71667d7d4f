/*
 * An input bean holding a person's full profile. It covers the id number with front and reverse
 * card images, personal data such as birthday, gender, nation, stature and marriage, contact
 * details, an emergency contact, and job data such as department, position, entry date and worker
 * number. An id field sits beside the profile data. Every field is an object type, so anything
 * left unset reads as null, and no accessor validates or transforms its value.
 */
package com.drarovia.api.system.in;

public class AddUserJoin {
    private Long id;
    /**
     * birthdayDate and entryDate are Long values that are null when absent. This class does not
     * set their unit.
     */
    private Long birthdayDate;
    /**
     * gender, stature and marriage are boxed Integer codes whose meanings are not defined here. A
     * null means the value was not supplied, which is distinct from 0.
     */
    private Integer gender;
    private Long entryDate;
    /**
     * A plain string whose format is not checked here. It is kept separate from the cardFrontImg
     * and cardReverseImg strings.
     */
    private String identity;
    private String name;
    private String nation;
    private String permanentAddress;
    private Integer stature;
    /**
     * Each image string is set on its own, so any subset of cardReverseImg, avatarImg and
     * cardFrontImg may be null.
     */
    private String cardReverseImg;
    private String avatarImg;
    private String cardFrontImg;
    private String department;
    private String email;
    private Integer marriage;
    /**
     * mobile and email are stored verbatim, with no format check.
     */
    private String mobile;
    private String position;
    private String presentAddress;
    private String remark;
    /**
     * urgencyMobile and urgencyName make up the emergency contact, but nothing ties them together,
     * so one can be set without the other.
     */
    private String urgencyMobile;
    private String urgencyName;
    /**
     * Held as a String, so a value such as "00042" keeps its leading zeros, which a numeric type
     * would drop.
     */
    private String workerNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(Long birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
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

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public Integer getStature() {
        return stature;
    }

    public void setStature(Integer stature) {
        this.stature = stature;
    }

    public String getCardReverseImg() {
        return cardReverseImg;
    }

    public void setCardReverseImg(String cardReverseImg) {
        this.cardReverseImg = cardReverseImg;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getCardFrontImg() {
        return cardFrontImg;
    }

    public void setCardFrontImg(String cardFrontImg) {
        this.cardFrontImg = cardFrontImg;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}

/*
 * Holds the text fields recognized from a user's identity card: address, birthday, id number,
 * name, the people field and sex. All six are plain Strings with getters and setters, so the
 * birthday is not parsed into a date here and sex is not mapped to a code.
 */
package com.drarovia.api.system.out;

public class DistinguishUserIdCardOut {
    private String address;
    /**
     * Kept as text exactly as it was set, whereas GetUserByIdOut stores birthdays as a Long.
     */
    private String birthday;
    private String idNumber;
    private String name;
    private String people;
    private String sex;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

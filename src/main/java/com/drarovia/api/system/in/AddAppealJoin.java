/*
 * Holds the input for an appeal: three image strings plus a contact name and phone, each a plain
 * String with a getter and setter. It is Serializable but declares no serialVersionUID, so the
 * Java runtime derives one from the class shape.
 */
package com.drarovia.api.system.in;

import java.io.Serializable;

public class AddAppealJoin implements Serializable {

    /**
     * The three image fields are stored as plain strings, and nothing here checks their form or
     * whether they are set.
     */
    private String certificateImg;
    private String identityImg;
    private String identityAgainstImg;
    private String linkman;//联系人
    private String linkmanphone;//联系人电话

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public String getIdentityImg() {
        return identityImg;
    }

    public void setIdentityImg(String identityImg) {
        this.identityImg = identityImg;
    }

    public String getIdentityAgainstImg() {
        return identityAgainstImg;
    }

    public void setIdentityAgainstImg(String identityAgainstImg) {
        this.identityAgainstImg = identityAgainstImg;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }
}

/*
 * Holds one agreement record: its id and code, the text of the service and privacy agreements, and
 * who created it and when. Every field is a plain value with a getter and setter, and nothing is
 * validated or derived.
 */
package com.drarovia.api.system.out;

import java.io.Serializable;

public class Agreement implements Serializable {
    private Long id;//协议id
    private String code;//协议code
    private String serve;//服务协议
    private String privacy;//隐私协议
    private String createUserName;//创建人名字
    /**
     * The creation time is kept as a raw Long, and nothing here formats it or fixes its unit.
     */
    private Long createDate;//创建时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getServe() {
        return serve;
    }

    public void setServe(String serve) {
        this.serve = serve;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}

/*
 * Holds one packaging check record: its id, a remark, a status code, a creation date and the id of
 * the packaging info it belongs to. Each field is stored as given, with no derived display text.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

public class GetPackagingCheckByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String remark;
    /**
     * A raw nullable code; this class maps it to no label.
     */
    private Integer status;
    /**
     * A Long date value with no formatting here, unlike the Long dates that
     * GetOrderPackagingByIdOut.init turns into strings.
     */
    private Long createDate;
    private Long packagingInfoId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }
}

/*
 * Serializable record of a disinfect entry tied to a confect info id. It holds a type code,
 * equipment and workbench strings, and operate and check signature images, each with its own date,
 * plus a create date and a company id. Every accessor reads or writes one field; there is no
 * derived state and no validation.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class ConfectDisinfect implements Serializable {

    private Long id;
    /**
     * Raw Integer code; this class maps none of its values, so callers interpret it.
     */
    private Integer type;
    private Long confectInfoId;
    private String equipment;
    private String workbench;
    private String operateSignatureImg;
    /**
     * All dates are boxed Long values with no unit or formatting applied here. Unboxing a null one
     * into a long throws NullPointerException.
     */
    private Long operateSignatureDate;
    /**
     * The operate and check signature fields mirror the same-named pairs on ConfectRecipeFlow: an
     * image string followed by its date.
     */
    private String checkSignatureImg;
    private Long checkSignatureDate;
    private Long createDate;
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getWorkbench() {
        return workbench;
    }

    public void setWorkbench(String workbench) {
        this.workbench = workbench;
    }

    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public Long getOperateSignatureDate() {
        return operateSignatureDate;
    }

    public void setOperateSignatureDate(Long operateSignatureDate) {
        this.operateSignatureDate = operateSignatureDate;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    public Long getCheckSignatureDate() {
        return checkSignatureDate;
    }

    public void setCheckSignatureDate(Long checkSignatureDate) {
        this.checkSignatureDate = checkSignatureDate;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}

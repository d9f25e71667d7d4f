/*
 * Returns one pack receive record looked up by id: its code, task and order references, the
 * receiving organization, an edit date and its detail rows. Several states are held as Integer
 * codes (check status, type, beyond, pack type, residue status) whose meanings are not defined in
 * this class. Every field is filled by the caller and returned unchanged, and nothing here derives
 * or validates any value.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackReceiveByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Check status is a numeric code kept as a boxed Integer, so it may be null when it has not
     * been set.
     */
    private Integer checkStatus;
    /**
     * The detail rows use their own output type, and the list is stored by reference as given.
     */
    private List<GetPackReceiveByIdPackReceiveDetailOut> packReceiveDetails;
    private Long id;
    /**
     * The type, beyond and packType fields are separate Integer codes, and no relationship between
     * them is enforced here.
     */
    private Integer type;
    private Integer beyond;
    private Integer packType;
    /**
     * The residue status is another Integer code, stored with no check against the detail rows.
     */
    private Integer residueStatus;
    private String code;
    /**
     * The edit date is a Long rather than a date object, and its unit is not fixed here.
     */
    private Long editDate;
    private String orderCode;
    private String orderName;
    private String receiveOrganizationName;
    /**
     * The task code is held alongside the order code and name as independent strings.
     */
    private String taskCode;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public List<GetPackReceiveByIdPackReceiveDetailOut> getPackReceiveDetails() {
        return packReceiveDetails;
    }

    public void setPackReceiveDetails(List<GetPackReceiveByIdPackReceiveDetailOut> packReceiveDetails) {
        this.packReceiveDetails = packReceiveDetails;
    }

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

    public Integer getBeyond() {
        return beyond;
    }

    public void setBeyond(Integer beyond) {
        this.beyond = beyond;
    }

    public Integer getPackType() {
        return packType;
    }

    public void setPackType(Integer packType) {
        this.packType = packType;
    }

    public Integer getResidueStatus() {
        return residueStatus;
    }

    public void setResidueStatus(Integer residueStatus) {
        this.residueStatus = residueStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getEditDate() {
        return editDate;
    }

    public void setEditDate(Long editDate) {
        this.editDate = editDate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getReceiveOrganizationName() {
        return receiveOrganizationName;
    }

    public void setReceiveOrganizationName(String receiveOrganizationName) {
        this.receiveOrganizationName = receiveOrganizationName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}

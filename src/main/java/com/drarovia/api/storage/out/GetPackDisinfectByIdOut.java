/*
 * Returns the full record of one pack disinfection looked up by id: its header fields, a list of
 * per-pack detail rows, a list of manhour entries, the related receive record and two signature
 * blocks. Operator and check signatures are each split into an image string and a date. Every
 * value is set by the caller and returned as stored, and the total duration is not computed from
 * the manhour list here. The object is serializable so it can be sent back from a service call.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetPackDisinfectByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Detail rows use their own output type, GetPackDisinfectByIdPackDisinfectDetailOut, and each
     * of those rows carries a packDisinfectId pointing back to this record's id.
     */
    private List<GetPackDisinfectByIdPackDisinfectDetailOut> packDisinfectDetails;
    private List<PackDisinfectManhour> packDisinfectManhours;
    private Long id;
    /**
     * The operator signature image is held as a String, and its matching date is in
     * operatorSignatureDate, so the two are set separately.
     */
    private String operatorSignatureImg;
    /**
     * Dates in this class are Long values rather than date objects, and the unit is not fixed
     * here.
     */
    private Long editDate;
    private String orderCode;
    private String orderName;
    private String packReceiveCode;
    /**
     * The id and code of the related pack receive record are stored side by side without any check
     * that they match.
     */
    private Long packReceiveId;
    private String receiveOrganizationName;
    /**
     * Total duration is a BigDecimal set directly by the caller, with no link enforced to the
     * manhour entries.
     */
    private BigDecimal totalDuration;
    /**
     * The check signature date and checkSignatureImg form the second signature pair, separate from
     * the operator pair.
     */
    private Long checkSignatureDate;
    private String checkSignatureImg;
    private Long operatorSignatureDate;

    public List<GetPackDisinfectByIdPackDisinfectDetailOut> getPackDisinfectDetails() {
        return packDisinfectDetails;
    }

    public void setPackDisinfectDetails(List<GetPackDisinfectByIdPackDisinfectDetailOut> packDisinfectDetails) {
        this.packDisinfectDetails = packDisinfectDetails;
    }

    public List<PackDisinfectManhour> getPackDisinfectManhours() {
        return packDisinfectManhours;
    }

    public void setPackDisinfectManhours(List<PackDisinfectManhour> packDisinfectManhours) {
        this.packDisinfectManhours = packDisinfectManhours;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperatorSignatureImg() {
        return operatorSignatureImg;
    }

    public void setOperatorSignatureImg(String operatorSignatureImg) {
        this.operatorSignatureImg = operatorSignatureImg;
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

    public String getPackReceiveCode() {
        return packReceiveCode;
    }

    public void setPackReceiveCode(String packReceiveCode) {
        this.packReceiveCode = packReceiveCode;
    }

    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
    }

    public String getReceiveOrganizationName() {
        return receiveOrganizationName;
    }

    public void setReceiveOrganizationName(String receiveOrganizationName) {
        this.receiveOrganizationName = receiveOrganizationName;
    }

    public BigDecimal getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(BigDecimal totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Long getCheckSignatureDate() {
        return checkSignatureDate;
    }

    public void setCheckSignatureDate(Long checkSignatureDate) {
        this.checkSignatureDate = checkSignatureDate;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    public Long getOperatorSignatureDate() {
        return operatorSignatureDate;
    }

    public void setOperatorSignatureDate(Long operatorSignatureDate) {
        this.operatorSignatureDate = operatorSignatureDate;
    }
}

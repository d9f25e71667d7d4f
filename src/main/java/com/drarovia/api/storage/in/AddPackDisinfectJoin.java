/*
 * Request to record disinfection of received packing material. It identifies the receipt by id and
 * code, and holds the operator's signature image and a list of per-detail disinfection rows.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddPackDisinfectJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 内包材收货主表id
     */

    private Long packReceiveId;

    /**
     * 内包材收货单号
     */
    private String packReceiveCode;

    /**
     * 操作人签字图片
     */

    private String operatorSignatureImg;

    /**
     * Each entry is an AddPackDisinfectDetailJoin naming one receiving detail. The list is held by
     * reference and is null unless set.
     */
    private List<AddPackDisinfectDetailJoin> addPackDisinfectDetailJoins;

    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
    }

    public String getPackReceiveCode() {
        return packReceiveCode;
    }

    public void setPackReceiveCode(String packReceiveCode) {
        this.packReceiveCode = packReceiveCode;
    }

    public String getOperatorSignatureImg() {
        return operatorSignatureImg;
    }

    public void setOperatorSignatureImg(String operatorSignatureImg) {
        this.operatorSignatureImg = operatorSignatureImg;
    }

    public List<AddPackDisinfectDetailJoin> getAddPackDisinfectDetailJoins() {
        return addPackDisinfectDetailJoins;
    }

    public void setAddPackDisinfectDetailJoins(List<AddPackDisinfectDetailJoin> addPackDisinfectDetailJoins) {
        this.addPackDisinfectDetailJoins = addPackDisinfectDetailJoins;
    }

    /**
     * Static accessor returning the fixed value 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

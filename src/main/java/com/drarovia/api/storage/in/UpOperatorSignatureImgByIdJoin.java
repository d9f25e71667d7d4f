/*
 * Input for recording an operator's signature image against a record. It carries the record id, a
 * pack receive id, the signature path string, and a list of per-pack disinfection entries.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class UpOperatorSignatureImgByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private Long id;

    /**
     * 外来包装id
     */
    private Long packReceiveId;
    /**
     * 操作人签名照片路径
     */

    private String operatorSignatureImg;

    /**
     * 基础包装消毒照片和包装操作照片
     */
    private List<UpOperatorSignatureImgByIdPackDisinfectDetailJoin> upOperatorSignatureImgByIdPackDisinfectDetailJoins;


    /**
     * Id of the record to update. Null is stored as given.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Separate from id, and this class does not link the two ids to each other.
     */
    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
    }

    /**
     * Path string for the signature image, stored unchanged.
     */
    public String getOperatorSignatureImg() {
        return operatorSignatureImg;
    }

    public void setOperatorSignatureImg(String operatorSignatureImg) {
        this.operatorSignatureImg = operatorSignatureImg;
    }

    /**
     * Returns the stored list itself, so changes through it affect this object. It may be null or
     * empty.
     */
    public List<UpOperatorSignatureImgByIdPackDisinfectDetailJoin> getUpOperatorSignatureImgByIdPackDisinfectDetailJoins() {
        return upOperatorSignatureImgByIdPackDisinfectDetailJoins;
    }

    public void setUpOperatorSignatureImgByIdPackDisinfectDetailJoins(List<UpOperatorSignatureImgByIdPackDisinfectDetailJoin> upOperatorSignatureImgByIdPackDisinfectDetailJoins) {
        this.upOperatorSignatureImgByIdPackDisinfectDetailJoins = upOperatorSignatureImgByIdPackDisinfectDetailJoins;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

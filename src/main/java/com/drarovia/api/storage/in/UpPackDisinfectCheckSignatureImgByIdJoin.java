/*
 * Serializable bean that pairs a record id and the id of its outer-packaging receive record with a
 * checker signature string. It has accessors only and validates nothing, so all three fields may
 * be null.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

/**
 * Title: UpPackDisinfectCheckSignatureImgByIdJoin<br/>
 * Description: UpPackDisinfectCheckSignatureImgByIdJoin<br/>
 * 
 */
public class UpPackDisinfectCheckSignatureImgByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;// 主键id
    private Long packReceiveId;// 外包装领用主键id
    /**
     * Held as an opaque String; this class neither parses nor limits its content.
     */
    private String checkSignatureImg;// 检查人签名

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackReceiveId() {
        return this.packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
    }

    public String getCheckSignatureImg() {
        return this.checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    /**
     * Returns the fixed serialization version constant.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}

/*
 * Carries an outer packaging update for one record: its id, a signature string for the manhour
 * entry, and a list of operation detail entries, all simply stored and returned.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.util.List;

/**
 * @dec  外包装返回实体
 */
public class UpPackagingInfoOperationProductionByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *外包装信息表id
     */
    private Long id;
    /**
     *复核人贴/封签人工排签名
     */
    private String manhourSignatureImg;
    /**
     *作业集合
     */
    private List<UpPackagingInfoOperationProductionDetailByIdJoin> upPackagingInfoOperationProductionDetailByIdJoinList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The signature is an opaque string, and this class neither decodes nor checks it.
     */
    public String getManhourSignatureImg() {
        return manhourSignatureImg;
    }

    public void setManhourSignatureImg(String manhourSignatureImg) {
        this.manhourSignatureImg = manhourSignatureImg;
    }

    /**
     * The operation list is stored and returned as the same reference, so edits the caller makes
     * after setting it show up here.
     */
    public List<UpPackagingInfoOperationProductionDetailByIdJoin> getUpPackagingInfoOperationProductionDetailByIdJoinList() {
        return upPackagingInfoOperationProductionDetailByIdJoinList;
    }

    public void setUpPackagingInfoOperationProductionDetailByIdJoinList(List<UpPackagingInfoOperationProductionDetailByIdJoin> upPackagingInfoOperationProductionDetailByIdJoinList) {
        this.upPackagingInfoOperationProductionDetailByIdJoinList = upPackagingInfoOperationProductionDetailByIdJoinList;
    }
}

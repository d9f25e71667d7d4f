/*
 * Carries a box-packing entry for an inner packaging record: the expected box count, the count
 * actually boxed, and a list of detail entries, all simply stored and returned.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.util.List;

/**
 * @dec 内包装返回实体列
 */
public class AddPackagingBoxJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *内包装关联表中id
     */
    private Long packagingInfoId;
    /**
     *应装箱数量
     */
    private Integer quantity;

    /**
     *实装箱数量
     */
    private Integer boxQuantity;
    /**
     *详情信息
     */
    private List<AddPackagingBoxDetailJoin> addPackagingBoxDetailJoins;

    /**
     * The actual and expected counts are independent. A shortfall such as 10 expected and 8 boxed
     * is stored without complaint, and any comparison is up to callers.
     */
    public Integer getBoxQuantity() {
        return boxQuantity;
    }

    public void setBoxQuantity(Integer boxQuantity) {
        this.boxQuantity = boxQuantity;
    }

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public List<AddPackagingBoxDetailJoin> getAddPackagingBoxDetailJoins() {
        return addPackagingBoxDetailJoins;
    }

    /**
     * The detail list is kept by reference rather than copied, and it may be null or empty.
     */
    public void setAddPackagingBoxDetailJoins(List<AddPackagingBoxDetailJoin> addPackagingBoxDetailJoins) {
        this.addPackagingBoxDetailJoins = addPackagingBoxDetailJoins;
    }
}

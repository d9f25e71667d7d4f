/*
 * Carries a change to the manhour entries of one filling record: the filling record id and a list
 * of detail entries, each with its own id and durations.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.util.List;

/**
 * @dec 修改填充工排数
 */
public class UpFillingManhourByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *填充id表
     */
    private Long fillingInfoId;

    /**
     *工排数集合
     */
    private List<UpFillingManhourDetailByIdJoin> upFillingManhourDetailByIdJoinList;

    public Long getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }

    /**
     * The list is held by reference, not copied, and may be null or empty. Nothing here decides
     * what either case means.
     */
    public List<UpFillingManhourDetailByIdJoin> getUpFillingManhourDetailByIdJoinList() {
        return upFillingManhourDetailByIdJoinList;
    }

    public void setUpFillingManhourDetailByIdJoinList(List<UpFillingManhourDetailByIdJoin> upFillingManhourDetailByIdJoinList) {
        this.upFillingManhourDetailByIdJoinList = upFillingManhourDetailByIdJoinList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

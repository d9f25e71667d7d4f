/*
 * Groups what is shown for one packaging box: its batch rows, per-production-batch element counts,
 * its own sort position and the sort position of the box before it. Both list element types carry
 * a productProductionId. The setters store the lists as given and the getters return those same
 * references, so a caller's later changes to a list are visible through this object.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;
import java.util.List;

public class GetPackagingBoxByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 批次信息
     */
    private List<GetPackagingBoxBatchByIdOut> getPackagingBoxBatchByIdOuts;
    /**
     * 元素数量
     */
    private List<GetPackagingBoxProductElementQuantityByIdOut> getPackagingBoxProductElementQuantityByIdOuts;
    /**
     * 本箱的排序
     */
    private Integer sort;
    /**
     * 上一箱的排序
     */
    private Integer lastSort;

    public List<GetPackagingBoxBatchByIdOut> getGetPackagingBoxBatchByIdOuts() {
        return getPackagingBoxBatchByIdOuts;
    }

    public void setGetPackagingBoxBatchByIdOuts(List<GetPackagingBoxBatchByIdOut> getPackagingBoxBatchByIdOuts) {
        this.getPackagingBoxBatchByIdOuts = getPackagingBoxBatchByIdOuts;
    }

    public List<GetPackagingBoxProductElementQuantityByIdOut> getGetPackagingBoxProductElementQuantityByIdOuts() {
        return getPackagingBoxProductElementQuantityByIdOuts;
    }

    public void setGetPackagingBoxProductElementQuantityByIdOuts(List<GetPackagingBoxProductElementQuantityByIdOut> getPackagingBoxProductElementQuantityByIdOuts) {
        this.getPackagingBoxProductElementQuantityByIdOuts = getPackagingBoxProductElementQuantityByIdOuts;
    }

    /**
     * sort and lastSort are boxed Integers and start as null, unlike the primitive int sort in the
     * batch rows.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getLastSort() {
        return lastSort;
    }

    public void setLastSort(Integer lastSort) {
        this.lastSort = lastSort;
    }
}

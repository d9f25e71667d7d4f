/*
 * Packages one page of half-storage rows with a total count for paged listing. The list and the
 * total are set separately, and nothing here checks that the total agrees with the list size.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfStoragePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HalfStorage> halfStorages;
    /**
     * Boxed Integer, so it is null until set rather than zero.
     */
    private Integer total;

    public List<HalfStorage> getHalfStorages() {
        return halfStorages;
    }

    public void setHalfStorages(List<HalfStorage> halfStorages) {
        this.halfStorages = halfStorages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

/*
 * Holds one page of HalfPutStorage rows with a total count; the two are set separately, so nothing
 * here keeps total equal to the list size.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfPutStoragePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<HalfPutStorage> halfPutStorages;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<HalfPutStorage> getHalfPutStorages() {
        return halfPutStorages;
    }

    public void setHalfPutStorages(List<HalfPutStorage> halfPutStorages) {
        this.halfPutStorages = halfPutStorages;
    }
}

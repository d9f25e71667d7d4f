/*
 * Wraps one page of pack storage rows with a total count for paged listing. The rows use the
 * GetPackStoragePageEntityOut type, and the total is set apart from the list.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetPackStoragePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GetPackStoragePageEntityOut> packStorages;
    /**
     * Null until set, because it is a boxed Integer.
     */
    private Integer total;

    public List<GetPackStoragePageEntityOut> getPackStorages() {
        return packStorages;
    }

    public void setPackStorages(List<GetPackStoragePageEntityOut> packStorages) {
        this.packStorages = packStorages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

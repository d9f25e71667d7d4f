/*
 * One page of put-storage records as FinishedPutStorage beans, with a total count for paging.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import java.io.Serializable;
import java.util.List;

public class GetFinishedPutStoragePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FinishedPutStorage> finishedPutStorages;
    /**
     * A separate count rather than the list size, so with paging it can be larger than the number
     * of entries in finishedPutStorages. Null means it was never set.
     */
    private Integer total;

    public List<FinishedPutStorage> getFinishedPutStorages() {
        return finishedPutStorages;
    }

    public void setFinishedPutStorages(List<FinishedPutStorage> finishedPutStorages) {
        this.finishedPutStorages = finishedPutStorages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

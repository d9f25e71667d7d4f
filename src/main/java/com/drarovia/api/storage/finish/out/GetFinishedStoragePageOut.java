/*
 * One page of finished-storage records as FinishedStorage beans, plus the total count used for
 * paging.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorage;
import java.io.Serializable;
import java.util.List;

public class GetFinishedStoragePageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FinishedStorage> finishedStorages;
    /**
     * Independent of finishedStorages.size(); the class does not check that the two agree.
     */
    private Integer total;

    public List<FinishedStorage> getFinishedStorages() {
        return finishedStorages;
    }

    public void setFinishedStorages(List<FinishedStorage> finishedStorages) {
        this.finishedStorages = finishedStorages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

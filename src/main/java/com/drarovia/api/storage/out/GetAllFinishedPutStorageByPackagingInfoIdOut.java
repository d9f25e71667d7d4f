/*
 * Wraps a list of FinishedPutStorage entries as a result object; the list reference is stored and
 * returned as given, and unlike most of its neighbours the class is not Serializable.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.storage.finish.bean.FinishedPutStorage;

import java.util.List;

/**
 * Title: GetAllFinishedPutStorageByPackagingInfoIdOut
 * Description: 中心入库Out
 */
public class GetAllFinishedPutStorageByPackagingInfoIdOut {
    private List<FinishedPutStorage> finishedPutStorages;

    public List<FinishedPutStorage> getFinishedPutStorages() {
        return finishedPutStorages;
    }

    public void setFinishedPutStorages(List<FinishedPutStorage> finishedPutStorages) {
        this.finishedPutStorages = finishedPutStorages;
    }
}

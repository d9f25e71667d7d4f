/*
 * Wraps a list of HalfStorages in one object; unlike the beans beside it, it does not implement
 * Serializable.
 */
package com.drarovia.api.storage.bean;

import com.drarovia.api.storage.out.HalfStorages;

import java.util.List;

public class HalfStorageListBean {
    private List<HalfStorages> halfStorages;

    public List<HalfStorages> getHalfStorages() {
        return halfStorages;
    }

    public void setHalfStorages(List<HalfStorages> halfStorages) {
        this.halfStorages = halfStorages;
    }
}

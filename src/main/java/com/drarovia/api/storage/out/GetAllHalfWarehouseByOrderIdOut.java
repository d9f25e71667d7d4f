/*
 * Serializable result pairing a list of HalfWarehouse entries with one HalfStorageDetailLocation
 * object. The two are set independently through their own setters. Nothing here ties the location
 * to any entry in the list, and both stay null until assigned.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllHalfWarehouseByOrderIdOut<br/>
 * Description: GetAllHalfWarehouseByOrderIdOut<br/>
 * 
 */
public class GetAllHalfWarehouseByOrderIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<HalfWarehouse> halfWarehouses;// 半成品仓储(品名编号|规格| 有效期| 存放数量| 中心暂存仓名称| 暂存仓 位置| 操作)
    private HalfStorageDetailLocation halfStorageDetailLocation;

    public List<HalfWarehouse> getHalfWarehouses() {
        return halfWarehouses;
    }

    public void setHalfWarehouses(List<HalfWarehouse> halfWarehouses) {
        this.halfWarehouses = halfWarehouses;
    }

    public HalfStorageDetailLocation getHalfStorageDetailLocation() {
        return halfStorageDetailLocation;
    }

    public void setHalfStorageDetailLocation(HalfStorageDetailLocation halfStorageDetailLocation) {
        this.halfStorageDetailLocation = halfStorageDetailLocation;
    }

    /**
     * Static accessor for the fixed serialization version constant.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

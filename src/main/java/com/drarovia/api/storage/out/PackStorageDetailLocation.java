/*
 * Places one pack storage detail in a warehouse slot. It holds the warehouse and area ids and
 * names, numeric x, y and optional z positions with their axis names, and packStorageDetailId
 * pointing back to the detail record. init() builds locationStr from the positions and names in x,
 * y, z order and sets the details label. It has to run after those fields are set, and the stored
 * text does not follow later setter calls.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PackStorageDetailLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Optional layer. Only a non-null value above zero adds its number and zName to locationStr.
     */
    private Integer zLocation;
    private Integer xLocation;
    private Integer yLocation;
    private String xName;
    private String yName;
    private String zName;
    private Long warehouseAreaId;
    private String warehouseAreaName;
    private Long warehouseId;
    private String warehouseName;
    private Integer sort;
    private String locationStr;
    private Long id;
    private Long packStorageDetailId;
    private String operation;

    public Integer getzLocation() {
        return zLocation;
    }

    public void setzLocation(Integer zLocation) {
        this.zLocation = zLocation;
    }

    public Integer getxLocation() {
        return xLocation;
    }

    public void setxLocation(Integer xLocation) {
        this.xLocation = xLocation;
    }

    public Integer getyLocation() {
        return yLocation;
    }

    public void setyLocation(Integer yLocation) {
        this.yLocation = yLocation;
    }

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public String getyName() {
        return yName;
    }

    public void setyName(String yName) {
        this.yName = yName;
    }

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public Long getWarehouseAreaId() {
        return warehouseAreaId;
    }

    public void setWarehouseAreaId(Long warehouseAreaId) {
        this.warehouseAreaId = warehouseAreaId;
    }

    public String getWarehouseAreaName() {
        return warehouseAreaName;
    }

    public void setWarehouseAreaName(String warehouseAreaName) {
        this.warehouseAreaName = warehouseAreaName;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackStorageDetailId() {
        return packStorageDetailId;
    }

    public void setPackStorageDetailId(Long packStorageDetailId) {
        this.packStorageDetailId = packStorageDetailId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Example: x 4, xName "row", y 2, yName "col", z 3 and zName "layer" give "4row2col3layer";
     * with z -1 the result is "4row2col". StringBuilder writes a null x, y or axis name as the
     * text null.
     */
    public void init() {
        StringBuilder sb = new StringBuilder();
        sb.append(xLocation).append(xName).append(yLocation).append(yName);
        if (zLocation != null && zLocation > 0) {
            sb.append(zLocation).append(zName);
        }
        setLocationStr(sb.toString());
        setOperation("详   情");
    }
}

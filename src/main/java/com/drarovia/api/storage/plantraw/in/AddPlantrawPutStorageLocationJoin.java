/*
 * Describes one location to attach to the put-storage record named by plantrawPutStorageId. It
 * gives the warehouse and the area each by id and name, three axis labels, and each axis position
 * twice, once as an Integer and once as a String. Accessors only read or write fields, so no
 * conversion runs between the two forms and no range is checked. Accessor casing differs between
 * the pairs, as in getxLocationStr against getXlocation, so callers must match each name exactly.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;

public class AddPlantrawPutStorageLocationJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The String forms sit beside the Integer forms below. Setting xlocation leaves xLocationStr
     * unchanged, so fill both when both are read.
     */
    private String xLocationStr;
    private String yLocationStr;
    private String zLocationStr;
    private Long warehouseId;
    /**
     * PlantrawPutStorageLocation carries the same x, y and z parts, and its init() prints them: x
     * 4 and y 7 with labels "R" and "S" and no z give "4R7S".
     */
    private Integer xlocation;
    private Integer ylocation;
    private Integer zlocation;
    private String xName;
    private String yName;
    private String zName;
    /**
     * The area and the warehouse each travel as an id plus a name; nothing here checks that the
     * area belongs to the warehouse.
     */
    private Long warehouseAreaId;
    private String warehouseAreaName;
    private String warehouseName;
    private Long plantrawPutStorageId;

    public String getxLocationStr() {
        return xLocationStr;
    }

    public void setxLocationStr(String xLocationStr) {
        this.xLocationStr = xLocationStr;
    }

    public String getyLocationStr() {
        return yLocationStr;
    }

    public void setyLocationStr(String yLocationStr) {
        this.yLocationStr = yLocationStr;
    }

    public String getzLocationStr() {
        return zLocationStr;
    }

    public void setzLocationStr(String zLocationStr) {
        this.zLocationStr = zLocationStr;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Integer getXlocation() {
        return xlocation;
    }

    public void setXlocation(Integer xlocation) {
        this.xlocation = xlocation;
    }

    public Integer getYlocation() {
        return ylocation;
    }

    public void setYlocation(Integer ylocation) {
        this.ylocation = ylocation;
    }

    public Integer getZlocation() {
        return zlocation;
    }

    public void setZlocation(Integer zlocation) {
        this.zlocation = zlocation;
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

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public Long getPlantrawPutStorageId() {
        return plantrawPutStorageId;
    }

    public void setPlantrawPutStorageId(Long plantrawPutStorageId) {
        this.plantrawPutStorageId = plantrawPutStorageId;
    }
}

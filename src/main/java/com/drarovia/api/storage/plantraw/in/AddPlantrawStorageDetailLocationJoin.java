/*
 * Describes one location to attach to the storage detail named by plantrawStorageDetailId. It
 * gives the warehouse and the area each by id and name, plus an Integer position and a label for
 * each of three axes. It has the coordinate fields of PlantrawStorageDetailLocation but not that
 * class's id, location text or operation label, which that class's init() builds from these same
 * parts.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;

public class AddPlantrawStorageDetailLocationJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Positions are Integers, so null means unset. On the output side, a z of null or not above
     * zero is left out of the location text.
     */
    private Integer xLocation;
    private Integer yLocation;
    private Integer zLocation;
    private Long warehouseAreaId;
    private String warehouseAreaName;
    private Long warehouseId;
    private String warehouseName;
    /**
     * plantrawStorageDetailId is the only link to the storage detail; nothing here checks that it
     * exists.
     */
    private Long plantrawStorageDetailId;
    /**
     * Labels are stored as given, and an empty label adds nothing after its number when the
     * location text is built.
     */
    private String xName;
    private String yName;
    private String zName;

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

    public Integer getzLocation() {
        return zLocation;
    }

    public void setzLocation(Integer zLocation) {
        this.zLocation = zLocation;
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

    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }

    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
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
}

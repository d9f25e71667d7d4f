/*
 * Input that places a finished-goods item at a location. It links a put-storage record and a
 * finished-storage record to a warehouse and an area, each given by both id and name, and to x, y
 * and z positions with their labels. The position and label fields match those of
 * FinishedStorageLocation, whose init() builds location text from the same values.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class AddFinishedStorageLocationJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Two links are carried, finishedPutStorageId and finishedStorageId. This class does not
     * require either one to be set.
     */
    private Long finishedPutStorageId;
    private Long finishedStorageId;
    private Long warehouseAreaId;
    private String warehouseAreaName;
    private Long warehouseId;
    private String warehouseName;
    /**
     * Positions are Integer, so z may be null. The location beans leave z out of their text when
     * it is null or not positive.
     */
    private Integer xLocation;
    private Integer yLocation;
    private Integer zLocation;
    /**
     * Labels are stored apart from the positions; joining them into one text is done by the
     * location beans' init(), not here.
     */
    private String xName;
    private String yName;
    private String zName;

    public Long getFinishedPutStorageId() {
        return finishedPutStorageId;
    }

    public void setFinishedPutStorageId(Long finishedPutStorageId) {
        this.finishedPutStorageId = finishedPutStorageId;
    }

    public Long getFinishedStorageId() {
        return finishedStorageId;
    }

    public void setFinishedStorageId(Long finishedStorageId) {
        this.finishedStorageId = finishedStorageId;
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

/*
 * Holds one storage location tied to a pack storage detail id: the warehouse and area by id and
 * name, and for each of the x, y and z axes an Integer index, a string form and a name. Unlike the
 * other location classes here, the index fields are camel-cased (xLocation), and their accessors
 * are getxLocation and setxLocation. The class does no conversion, so a string form and its index
 * can disagree unless both are set, and unset fields are null.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddPackStorageDetailLocationJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String xLocationStr;
    private String yLocationStr;
    private String zLocationStr;
    private Long warehouseId;
    /**
     * Spelled xLocation rather than xlocation, so a binder that maps by property name expects a
     * different key for this class than for AddPackPutStorageLocationJoin.
     */
    private Integer xLocation;
    private String xName;
    private Integer yLocation;
    private String yName;
    private Integer zLocation;
    private String zName;
    private Long warehouseAreaId;
    private String warehouseAreaName;
    private String warehouseName;
    /**
     * A boxed Long, null until setPackStorageDetailId is called.
     */
    private Long packStorageDetailId;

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

    /**
     * The lowercase x after get matches the field name; renaming the method to getXLocation would
     * change the property name derived under bean conventions.
     */
    public Integer getxLocation() {
        return xLocation;
    }

    public void setxLocation(Integer xLocation) {
        this.xLocation = xLocation;
    }

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public Integer getyLocation() {
        return yLocation;
    }

    public void setyLocation(Integer yLocation) {
        this.yLocation = yLocation;
    }

    public String getyName() {
        return yName;
    }

    public void setyName(String yName) {
        this.yName = yName;
    }

    public Integer getzLocation() {
        return zLocation;
    }

    public void setzLocation(Integer zLocation) {
        this.zLocation = zLocation;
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

    public Long getPackStorageDetailId() {
        return packStorageDetailId;
    }

    public void setPackStorageDetailId(Long packStorageDetailId) {
        this.packStorageDetailId = packStorageDetailId;
    }
}

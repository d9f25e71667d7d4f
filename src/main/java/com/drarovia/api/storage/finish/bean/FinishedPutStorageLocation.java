/*
 * Holds one storage-location row for a put-away record: numeric x, y and optional z positions, the
 * label for each axis, and the warehouse and area names. init() builds the location text from the
 * position fields, so callers fill the positions and labels first and call init() before reading
 * location. The operation field starts with a fixed label instead of null.
 */
package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;

public class FinishedPutStorageLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer sort;
    private Long id;
    private Integer xLocation;
    private Integer yLocation;
    private Integer zLocation;
    private String xName;
    private String yName;
    private String zName;
    private String location;
    private String warehouseAreaName;
    private String warehouseName;
    /**
     * Pre-filled with a fixed label string, so each new row carries it without a setter call.
     * Unlike the other location bean, init() here never touches it.
     */
    private String operation = "删除";

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The getters are named getXLocation and the like. Under JavaBeans naming these give
     * properties such as XLocation, because two leading capitals are kept.
     * FinishedStorageLocation's getxLocation gives xLocation instead, which matters to anything
     * that maps between the two by property name.
     */
    public Integer getXLocation() {
        return xLocation;
    }

    public void setXLocation(Integer xLocation) {
        this.xLocation = xLocation;
    }

    public Integer getYLocation() {
        return yLocation;
    }

    public void setYLocation(Integer yLocation) {
        this.yLocation = yLocation;
    }

    public Integer getZLocation() {
        return zLocation;
    }

    public void setZLocation(Integer zLocation) {
        this.zLocation = zLocation;
    }

    public String getXName() {
        return xName;
    }

    public void setXName(String xName) {
        this.xName = xName;
    }

    public String getYName() {
        return yName;
    }

    public void setYName(String yName) {
        this.yName = yName;
    }

    public String getZName() {
        return zName;
    }

    public void setZName(String zName) {
        this.zName = zName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    /**
     * Concatenates the number and then the label for each axis in x, y, z order. For example, x 3
     * "A", y 5 "B" and z 2 "C" give "3A5B2C". The result replaces any earlier location.
     */
    public void init() {
        StringBuilder sb = new StringBuilder();
        sb.append(xLocation).append(xName).append(yLocation).append(yName);
        // The z part is added only for a positive z, so z null or 0 turns the same values into
        // "3A5B". The x and y parts are always appended, and a null one is written as the text
        // "null".
        if (zLocation != null && zLocation > 0) {
            sb.append(zLocation).append(zName);
        }
        setLocation(sb.toString());
    }
}

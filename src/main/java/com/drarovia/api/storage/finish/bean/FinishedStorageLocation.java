/*
 * Holds one storage-location row for a finished-goods item: warehouse and area ids and names, plus
 * x, y and optional z positions with their labels. init() joins the positions and labels into
 * location and then sets operation, so it should run once the positions are filled. It builds
 * location the same way as FinishedPutStorageLocation.init() but also carries the warehouse and
 * area ids. Its accessors use lower-case axis letters, such as getxLocation.
 */
package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;

public class FinishedStorageLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer zLocation;
    private Integer sort;
    private Long warehouseAreaId;
    private String warehouseAreaName;
    private Long warehouseId;
    private String warehouseName;
    private Integer xLocation;
    private String xName;
    private Integer yLocation;
    private String yName;
    private String zName;
    private String location;
    private String operation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Under JavaBeans naming, getzLocation maps to the property zLocation, whereas
     * FinishedPutStorageLocation's getZLocation maps to ZLocation. Keep this in mind when copying
     * between the two by property name.
     */
    public Integer getzLocation() {
        return zLocation;
    }

    public void setzLocation(Integer zLocation) {
        this.zLocation = zLocation;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Appends the number and then the label for x and y; for example, x 1 "R" and y 4 "C" give
     * "1R4C". A null part is written as the text "null".
     */
    public void init() {
        StringBuilder sb = new StringBuilder();
        sb.append(xLocation).append(xName).append(yLocation).append(yName);
        // z is appended only when it is positive. So z 2 "L" turns the example into "1R4C2L",
        // while z 0 or null leaves "1R4C".
        if (zLocation != null && zLocation > 0) {
            sb.append(zLocation).append(zName);
        }
        setLocation(sb.toString());
        // Runs after location is set and overwrites operation with a fixed label on every call.
        setOperation("详   情");
    }
}

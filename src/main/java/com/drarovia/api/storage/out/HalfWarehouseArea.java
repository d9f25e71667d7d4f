/*
 * Describes one area of a warehouse as plain data. It holds a name, a unit name for each axis,
 * per-axis quantities, a multilayer value, a remark and the owning warehouseId. It has no init
 * step and no derived fields, and HalfWarehouse carries a list of these.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class HalfWarehouseArea implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String xName;
    private String yName;
    private String zName;
    private String name;
    /**
     * Stored as an Integer and never interpreted in this class.
     */
    private Integer multilayer;
    private Integer xQuantity;
    private Integer yQuantity;
    private Integer zQuantity;
    private String remark;
    /**
     * Id of the owning warehouse. Nothing here checks that it matches the HalfWarehouse whose list
     * contains this area.
     */
    private Long warehouseId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMultilayer() {
        return multilayer;
    }

    public void setMultilayer(Integer multilayer) {
        this.multilayer = multilayer;
    }

    public Integer getxQuantity() {
        return xQuantity;
    }

    public void setxQuantity(Integer xQuantity) {
        this.xQuantity = xQuantity;
    }

    public Integer getyQuantity() {
        return yQuantity;
    }

    public void setyQuantity(Integer yQuantity) {
        this.yQuantity = yQuantity;
    }

    public Integer getzQuantity() {
        return zQuantity;
    }

    public void setzQuantity(Integer zQuantity) {
        this.zQuantity = zQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }
}

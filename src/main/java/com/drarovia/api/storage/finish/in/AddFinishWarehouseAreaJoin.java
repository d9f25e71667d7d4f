/*
 * Input describing a warehouse area: a name, a remark, the owning warehouseId, and a label and a
 * quantity for each of the x, y and z axes, plus a multilayer value and an id. It has no logic and
 * passes values on as set. Since every field is a wrapper or String type, any of them may be null.
 */
package com.drarovia.api.storage.finish.in;

import java.io.Serializable;

public class AddFinishWarehouseAreaJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An Integer code, not a boolean, so besides its values it also has a null state.
     */
    private Integer multilayer;
    private String name;
    private String remark;
    private Long warehouseId;
    private String xName;
    /**
     * Each axis is given as a label plus a quantity, xName with xQuantity and so on. The z pair
     * sits beside multilayer.
     */
    private Integer xQuantity;
    private String yName;
    private Integer yQuantity;
    private String zName;
    private Integer zQuantity;
    /**
     * Unlike the other fields, id identifies a record rather than describing the area.
     */
    private Long id;

    public Integer getMultilayer() {
        return multilayer;
    }

    public void setMultilayer(Integer multilayer) {
        this.multilayer = multilayer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    public Integer getxQuantity() {
        return xQuantity;
    }

    public void setxQuantity(Integer xQuantity) {
        this.xQuantity = xQuantity;
    }

    public String getyName() {
        return yName;
    }

    public void setyName(String yName) {
        this.yName = yName;
    }

    public Integer getyQuantity() {
        return yQuantity;
    }

    public void setyQuantity(Integer yQuantity) {
        this.yQuantity = yQuantity;
    }

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public Integer getzQuantity() {
        return zQuantity;
    }

    public void setzQuantity(Integer zQuantity) {
        this.zQuantity = zQuantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

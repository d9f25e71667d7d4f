/*
 * Plain holder for one area of a finished-goods warehouse: a name and remark, a layer count, and a
 * name and quantity for each of the three axes x, y and z. It computes nothing; every value is
 * stored and read back unchanged, and none is checked for null or range.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class FinishWarehouseArea implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer multilayer;
    private Integer zQuantity;
    private Long id;
    private String xName;
    private Integer xQuantity;
    private String yName;
    private Integer yQuantity;
    private String zName;
    private String name;
    private String remark;

    public Integer getMultilayer() {
        return multilayer;
    }

    public void setMultilayer(Integer multilayer) {
        this.multilayer = multilayer;
    }

    /**
     * These accessors keep a lowercase letter after get and set. Under JavaBeans rules,
     * getZQuantity would derive the property name ZQuantity instead of zQuantity, so renaming
     * these methods changes the property names that bean tools and serializers see.
     */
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
}

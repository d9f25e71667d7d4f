/*
 * Holds the detail of one half warehouse looked up by id: its name, owning organization, a status
 * code, a remark, a used flag and the list of its areas. Every field is a plain value filled by
 * the caller and read back unchanged, with no derived fields or checks. The object is serializable
 * so it can be returned across a service call.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfWarehouseByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String organizationName;
    /**
     * Status is an Integer code whose meanings are not defined in this class, and it may be null.
     */
    private Integer status;
    /**
     * The area list is stored by reference as given, so changes the caller makes to that list show
     * through this getter.
     */
    private List<HalfWarehouseArea> halfWarehouseAreas;
    private Long id;
    private String remark;
    /**
     * A boxed Boolean, so a null value is distinct from false and callers reading it must allow
     * for null.
     */
    private Boolean used;
    /**
     * The organization id and organizationName are set independently, and nothing keeps them
     * consistent.
     */
    private Long organizationId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<HalfWarehouseArea> getHalfWarehouseAreas() {
        return halfWarehouseAreas;
    }

    public void setHalfWarehouseAreas(List<HalfWarehouseArea> halfWarehouseAreas) {
        this.halfWarehouseAreas = halfWarehouseAreas;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}

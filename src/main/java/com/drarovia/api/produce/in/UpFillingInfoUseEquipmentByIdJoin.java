/*
 * Carries the equipment used in one filling job, picked by id: a name and a code for each of the
 * filling station, the assembly scale and the weighing station. The name and code of a station are
 * separate strings, set and read independently, with no check that they match.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;

/**
 * @dec  填充作业中的设备
 */
public class UpFillingInfoUseEquipmentByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *操作人填充工位设备用list集合
     */
    private String fillingEquipmentNameList;
    /**
     *操作人∕复核人装配称用抓斗秤
     */
    private String assemblyEquipmentName;
    /**
     *复核人重量复核工位设备用list集合
     */
    private String weighEquipmentName;

    /**
     *操作人填充工位设备用list集合
     */
    private String fillingEquipmentCodeList;
    /**
     *操作人∕复核人装配称用抓斗秤
     */
    private String assemblyEquipmentCode;
    /**
     *复核人重量复核工位设备用list集合
     */
    private String weighEquipmentCode;
    /**
     *表id
     */
    private Long id;


    /**
     * Though described as lists, the filling station names and codes are single strings, and the
     * separator that packs several devices into them is set by callers. Nothing checks that the
     * names and codes line up in count or order.
     */
    public String getFillingEquipmentNameList() {
        return fillingEquipmentNameList;
    }

    public void setFillingEquipmentNameList(String fillingEquipmentNameList) {
        this.fillingEquipmentNameList = fillingEquipmentNameList;
    }

    public String getAssemblyEquipmentName() {
        return assemblyEquipmentName;
    }

    public void setAssemblyEquipmentName(String assemblyEquipmentName) {
        this.assemblyEquipmentName = assemblyEquipmentName;
    }

    public String getWeighEquipmentName() {
        return weighEquipmentName;
    }

    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }

    public String getFillingEquipmentCodeList() {
        return fillingEquipmentCodeList;
    }

    public void setFillingEquipmentCodeList(String fillingEquipmentCodeList) {
        this.fillingEquipmentCodeList = fillingEquipmentCodeList;
    }

    public String getAssemblyEquipmentCode() {
        return assemblyEquipmentCode;
    }

    public void setAssemblyEquipmentCode(String assemblyEquipmentCode) {
        this.assemblyEquipmentCode = assemblyEquipmentCode;
    }

    public String getWeighEquipmentCode() {
        return weighEquipmentCode;
    }

    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }

    /**
     * The id picks the filling record whose equipment is being changed.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Because this method is static, bean introspection does not list it as a property.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

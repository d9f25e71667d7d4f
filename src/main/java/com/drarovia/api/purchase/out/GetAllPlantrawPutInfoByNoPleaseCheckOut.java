/*
 * Serializable result that holds a list of PlantrawPutInfo entries. The list is exchanged by
 * reference through its getter and setter.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

/**
 * 未申请复检的报告
 */
public class GetAllPlantrawPutInfoByNoPleaseCheckOut implements Serializable{

    private static final long serialVersionUID = 1L;

    private List<PlantrawPutInfo> plantrawPutInfos;

    public List<PlantrawPutInfo> getPlantrawPutInfos() {
        return plantrawPutInfos;
    }

    public void setPlantrawPutInfos(List<PlantrawPutInfo> plantrawPutInfos) {
        this.plantrawPutInfos = plantrawPutInfos;
    }

    /**
     * Static access to the serial version constant, which is fixed at 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Serializable result that holds a list of PlantrawCheckReport entries. Its getter and setter
 * exchange the list by reference and perform no copying or validation.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

/**
 * 不合格物料报告
 */
public class GetAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoIdOut implements Serializable{

    private static final long serialVersionUID = 1L;

    private List<PlantrawCheckReport> plantrawCheckReports;

    public List<PlantrawCheckReport> getPlantrawCheckReports() {
        return plantrawCheckReports;
    }

    public void setPlantrawCheckReports(List<PlantrawCheckReport> plantrawCheckReports) {
        this.plantrawCheckReports = plantrawCheckReports;
    }

    /**
     * Static access to the serial version constant, which is 1 and is the same for every instance.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

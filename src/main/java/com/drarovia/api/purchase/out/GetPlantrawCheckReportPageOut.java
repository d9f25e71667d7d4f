/*
 * A page of plantraw check reports with a total.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetPlantrawCheckReportPageOut {
    /**
     * Starts at 0 and is never computed from the list. The list stays null until its setter is
     * called.
     */
    private int total;
    private List<PlantrawCheckReport> plantrawCheckReports;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PlantrawCheckReport> getPlantrawCheckReports() {
        return plantrawCheckReports;
    }

    public void setPlantrawCheckReports(List<PlantrawCheckReport> plantrawCheckReports) {
        this.plantrawCheckReports = plantrawCheckReports;
    }
}

/*
 * A page of plantraw apply records plus a total count.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetPlantrawApplyPageOut {
    private List<PlantrawApply> plantrawApplys;
    /**
     * An int defaulting to 0, set separately from the list and not derived from its size.
     */
    private int total;

    public List<PlantrawApply> getPlantrawApplys() {
        return plantrawApplys;
    }

    public void setPlantrawApplys(List<PlantrawApply> plantrawApplys) {
        this.plantrawApplys = plantrawApplys;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

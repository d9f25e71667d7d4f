/*
 * A page of plantraw put records with a total count.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetPlantrawPutInfoPageOut {
    /**
     * Defaults to 0 and is assigned on its own, separately from the list.
     */
    private int total;
    private List<PlantrawPutInfo> plantrawPutInfos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PlantrawPutInfo> getPlantrawPutInfos() {
        return plantrawPutInfos;
    }

    public void setPlantrawPutInfos(List<PlantrawPutInfo> plantrawPutInfos) {
        this.plantrawPutInfos = plantrawPutInfos;
    }
}

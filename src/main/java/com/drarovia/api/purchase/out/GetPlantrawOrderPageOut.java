/*
 * A page of plantraw orders plus a total count.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetPlantrawOrderPageOut {
    private List<PlantrawOrder> plantrawOrders;
    /**
     * An int defaulting to 0, not linked to the list's length.
     */
    private int total;

    public List<PlantrawOrder> getPlantrawOrders() {
        return plantrawOrders;
    }

    public void setPlantrawOrders(List<PlantrawOrder> plantrawOrders) {
        this.plantrawOrders = plantrawOrders;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

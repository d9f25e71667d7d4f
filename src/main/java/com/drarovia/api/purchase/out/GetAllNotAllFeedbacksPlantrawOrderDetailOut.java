/*
 * Serializable result that carries a list of PlantrawOrderDetail entries through a plain getter
 * and setter.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class GetAllNotAllFeedbacksPlantrawOrderDetailOut implements Serializable{

    private static final long serialVersionUID = 1L;

    private List<PlantrawOrderDetail> plantrawOrderDetails;

    public List<PlantrawOrderDetail> getPlantrawOrderDetails() {
        return plantrawOrderDetails;
    }

    public void setPlantrawOrderDetails(List<PlantrawOrderDetail> plantrawOrderDetails) {
        this.plantrawOrderDetails = plantrawOrderDetails;
    }

    /**
     * Returns the fixed serial version, 1, through a static method, so it reads only the class
     * constant and no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Holds a list of PlantrawApplyDetail entries for return to a caller. The list passes by reference
 * through the getter and setter, with no copy and no null check.
 */
package com.drarovia.api.purchase.out;

import java.util.List;

public class GetAllNotPurchaseOut {
  private List<PlantrawApplyDetail>  plantrawApplyDetails;

    public List<PlantrawApplyDetail> getPlantrawApplyDetails() {
        return plantrawApplyDetails;
    }

    public void setPlantrawApplyDetails(List<PlantrawApplyDetail> plantrawApplyDetails) {
        this.plantrawApplyDetails = plantrawApplyDetails;
    }
}

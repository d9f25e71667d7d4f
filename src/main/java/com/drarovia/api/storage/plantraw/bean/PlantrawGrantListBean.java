/*
 * Holds a list of PlantrawGrant records. The setter stores the given list reference, and a null
 * list stays null.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import java.io.Serializable;
import java.util.List;

public class PlantrawGrantListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PlantrawGrant> plantrawGrants;

    public List<PlantrawGrant> getPlantrawGrants() {
        return plantrawGrants;
    }

    public void setPlantrawGrants(List<PlantrawGrant> plantrawGrants) {
        this.plantrawGrants = plantrawGrants;
    }
}

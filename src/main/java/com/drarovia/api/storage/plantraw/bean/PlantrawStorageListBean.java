/*
 * Pairs an Integer total with a list of PlantrawStorage records. Both fields start null, and each
 * setter stores its argument as given.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawStorage;
import java.io.Serializable;
import java.util.List;

public class PlantrawStorageListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing links total to plantrawStorages.size(), so read each value on its own.
     */
    private Integer total;
    private List<PlantrawStorage> plantrawStorages;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<PlantrawStorage> getPlantrawStorages() {
        return plantrawStorages;
    }

    public void setPlantrawStorages(List<PlantrawStorage> plantrawStorages) {
        this.plantrawStorages = plantrawStorages;
    }
}

/*
 * Pairs a list of PlantrawReceive records with a separate Integer total.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import java.io.Serializable;
import java.util.List;

public class PlantrawReceiveListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PlantrawReceive> plantrawReceives;
    /**
     * total is set on its own, and nothing here ties it to the list size, so it can count more
     * records than the list holds.
     */
    private Integer total;

    public List<PlantrawReceive> getPlantrawReceives() {
        return plantrawReceives;
    }

    public void setPlantrawReceives(List<PlantrawReceive> plantrawReceives) {
        this.plantrawReceives = plantrawReceives;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

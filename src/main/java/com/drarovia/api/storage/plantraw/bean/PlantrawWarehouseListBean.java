/*
 * Pairs an Integer total with a list of PlantrawWarehouse records; each warehouse's init() fills
 * in its status text and operation label.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import java.io.Serializable;
import java.util.List;

public class PlantrawWarehouseListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * total is kept apart from the list, and neither setter updates or checks the other.
     */
    private Integer total;
    private List<PlantrawWarehouse> plantrawWarehouses;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<PlantrawWarehouse> getPlantrawWarehouses() {
        return plantrawWarehouses;
    }

    public void setPlantrawWarehouses(List<PlantrawWarehouse> plantrawWarehouses) {
        this.plantrawWarehouses = plantrawWarehouses;
    }
}

/*
 * Serializable pair of one PlantrawStorageDetailLocation and a list of PlantrawWarehouse records,
 * both taken from the plantraw out package, returned together in one object.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;

import java.io.Serializable;
import java.util.List;

public class GetAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A single location; null until setPlantrawStorageDetailLocation is called.
     */
    private PlantrawStorageDetailLocation plantrawStorageDetailLocation;

    /**
     * Stored by reference; nothing here ties its entries to the location field.
     */
    private List<PlantrawWarehouse> plantrawWarehouses;

    public PlantrawStorageDetailLocation getPlantrawStorageDetailLocation() {
        return plantrawStorageDetailLocation;
    }

    public void setPlantrawStorageDetailLocation(PlantrawStorageDetailLocation plantrawStorageDetailLocation) {
        this.plantrawStorageDetailLocation = plantrawStorageDetailLocation;
    }

    public List<PlantrawWarehouse> getPlantrawWarehouses() {
        return plantrawWarehouses;
    }

    public void setPlantrawWarehouses(List<PlantrawWarehouse> plantrawWarehouses) {
        this.plantrawWarehouses = plantrawWarehouses;
    }

    /**
     * Static accessor for the serialization version constant, always 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

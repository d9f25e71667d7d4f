/*
 * Pairs an Integer total with a list of PlantrawStorageDetailScrap records, in the same shape as
 * the other list beans in this package.
 */
package com.drarovia.api.storage.plantraw.bean;

import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;
import java.io.Serializable;
import java.util.List;

public class PlantrawStorageDetailScrapListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * total is independent of the list. Neither setter checks the other, and both fields start
     * null.
     */
    private Integer total;
    private List<PlantrawStorageDetailScrap> plantrawStorageDetailScraps;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<PlantrawStorageDetailScrap> getPlantrawStorageDetailScraps() {
        return plantrawStorageDetailScraps;
    }

    public void setPlantrawStorageDetailScraps(List<PlantrawStorageDetailScrap> plantrawStorageDetailScraps) {
        this.plantrawStorageDetailScraps = plantrawStorageDetailScraps;
    }
}

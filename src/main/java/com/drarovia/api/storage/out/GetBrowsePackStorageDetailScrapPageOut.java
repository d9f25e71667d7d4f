/*
 * Holds one page of PackStorageDetailScrap rows along with a total count, as a serializable bean.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetBrowsePackStorageDetailScrapPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * total is set independently of the list, so it is not derived from the list size and may
     * differ from it.
     */
    private Integer total;
    private List<PackStorageDetailScrap> packStorageDetailScraps;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<PackStorageDetailScrap> getPackStorageDetailScraps() {
        return packStorageDetailScraps;
    }

    public void setPackStorageDetailScraps(List<PackStorageDetailScrap> packStorageDetailScraps) {
        this.packStorageDetailScraps = packStorageDetailScraps;
    }
}

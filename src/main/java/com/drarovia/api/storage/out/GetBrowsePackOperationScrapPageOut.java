/*
 * Pairs one page of PackOperationScrap rows with a total count; total and the list are set
 * separately, so nothing here keeps total equal to the list size, and either may be null until
 * set.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetBrowsePackOperationScrapPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<PackOperationScrap> packOperationScraps;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<PackOperationScrap> getPackOperationScraps() {
        return packOperationScraps;
    }

    public void setPackOperationScraps(List<PackOperationScrap> packOperationScraps) {
        this.packOperationScraps = packOperationScraps;
    }
}

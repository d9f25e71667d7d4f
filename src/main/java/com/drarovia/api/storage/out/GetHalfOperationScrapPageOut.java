/*
 * Carries one page of HalfOperationScrap rows and a total count, set separately, so total is not
 * derived from the list size and either field may be null.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfOperationScrapPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<HalfOperationScrap> halfOperationScraps;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<HalfOperationScrap> getHalfOperationScraps() {
        return halfOperationScraps;
    }

    public void setHalfOperationScraps(List<HalfOperationScrap> halfOperationScraps) {
        this.halfOperationScraps = halfOperationScraps;
    }
}

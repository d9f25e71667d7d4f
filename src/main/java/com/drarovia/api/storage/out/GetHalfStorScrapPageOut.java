/*
 * Holds one page of HalfStorScrap rows and a total count, set independently, so total is not
 * computed from the list and either may be null.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

public class GetHalfStorScrapPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<HalfStorScrap> halfStorScraps;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<HalfStorScrap> getHalfStorScraps() {
        return halfStorScraps;
    }

    public void setHalfStorScraps(List<HalfStorScrap> halfStorScraps) {
        this.halfStorScraps = halfStorScraps;
    }
}

/*
 * Page result holding a list of FillingProductScrap records, a total count and a Boolean flag; it
 * is not Serializable.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.produce.out.FillingProductScrap;

import java.util.List;

/**
 * 分页查询成品报废单信息返回
 */
public class GetBrowseFillingProductScrapPageOut {
    /**
     * Package-private, like total, so classes in this package can read and write both without the
     * accessors.
     */
    List<FillingProductScrap> fillingProductScraps;
    Integer total;
    /**
     * Boxed Boolean, so it is null rather than false until set.
     */
    private Boolean fillingScrapFlag;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<FillingProductScrap> getFillingProductScraps() {
        return fillingProductScraps;
    }

    public void setFillingProductScraps(List<FillingProductScrap> fillingProductScraps) {
        this.fillingProductScraps = fillingProductScraps;
    }

    public Boolean getFillingScrapFlag() {
        return fillingScrapFlag;
    }

    public void setFillingScrapFlag(Boolean fillingScrapFlag) {
        this.fillingScrapFlag = fillingScrapFlag;
    }
}

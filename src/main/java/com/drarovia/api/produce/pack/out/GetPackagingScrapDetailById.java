/*
 * Describes one packaging scrap detail row: a sort position, a confectInfoCode, a product name and
 * a scrap quantity. A display string for the quantity is derived by init, which must be called
 * after scrapQuantity is set.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

public class GetPackagingScrapDetailById implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A nullable Integer stored as given; nothing here sorts rows by it or checks it for
     * uniqueness.
     */
    private Integer sort;
    private String confectInfoCode;
    private String productName;
    private Integer scrapQuantity;
    /**
     * Overwritten on each init call, so a value set directly does not survive init.
     */
    private String scrapStr;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    public String getScrapStr() {
        return scrapStr;
    }

    public void setScrapStr(String scrapStr) {
        this.scrapStr = scrapStr;
    }

    /**
     * Turns scrapQuantity into text: 12 becomes "12", 0 becomes "0", and null becomes "-".
     */
    public void init() {
        setScrapStr(scrapQuantity == null ? "-" : String.valueOf(scrapQuantity));
    }
}

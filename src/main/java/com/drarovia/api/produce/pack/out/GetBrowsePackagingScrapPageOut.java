/*
 * Paged result for packaging scrap rows: total holds the overall count and packagingScraps the
 * rows of one page. Unlike several other outputs in this package it does not implement
 * Serializable.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.PackagingScrap;

import java.util.List;

/**
 * <p>
 * Description: 外包装工废展示输出
 * </p>
 * 
 */
public class GetBrowsePackagingScrapPageOut {

	/**
	 * 总数
	 */
	private Integer total;
	/**
	 * 当前页
	 */
	private List<PackagingScrap> packagingScraps;

    /**
     * Stays null unless set; nothing in this class ties it to total or to the page rows.
     */
    private Integer minScrapNum;

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public List<PackagingScrap> getPackagingScraps() {
		return packagingScraps;
	}

    public Integer getMinScrapNum() {
        return minScrapNum;
    }

    public void setMinScrapNum(Integer minScrapNum) {
        this.minScrapNum = minScrapNum;
    }

    public void setPackagingScraps(List<PackagingScrap> packagingScraps) {
		this.packagingScraps = packagingScraps;
	}
}

/*
 * Serializable page result that pairs a list of FillingInfo records with an Integer total.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetFillingInfoAffirmPageOut implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
     * 生产信息集合 List<FillingInfo>
     * */
    private List<FillingInfo> fillingInfos;

    /**
     * Set separately from fillingInfos; nothing here keeps it equal to the list's size, and it
     * stays null until setTotal is called.
     */
    private Integer total;

    public List<FillingInfo> getFillingInfos() {
        return fillingInfos;
    }

    public void setFillingInfos(List<FillingInfo> fillingInfos) {
        this.fillingInfos = fillingInfos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}

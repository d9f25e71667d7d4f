/*
 * Pairs a total count with a list of ConfectInfo rows. total is stored as given and is not derived
 * from the list size, so the two can differ.
 */
package com.drarovia.api.produce.compound.bean;

import com.drarovia.api.produce.compound.out.ConfectInfo;
import java.io.Serializable;
import java.util.List;

public class ConfectInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer total;
    private List<ConfectInfo> confectInfos;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ConfectInfo> getConfectInfos() {
        return confectInfos;
    }

    public void setConfectInfos(List<ConfectInfo> confectInfos) {
        this.confectInfos = confectInfos;
    }
}

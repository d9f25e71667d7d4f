package com.drarovia.api.produce.bean;

import java.io.Serializable;
import java.util.List;

public class FillingDisinfectionListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FillingDisinfectionBean> cleanList;

    public List<FillingDisinfectionBean> getCleanList() {
        return cleanList;
    }

    public void setCleanList(List<FillingDisinfectionBean> cleanList) {
        this.cleanList = cleanList;
    }
}

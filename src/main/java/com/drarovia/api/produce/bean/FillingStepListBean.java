package com.drarovia.api.produce.bean;

import java.io.Serializable;
import java.util.List;

public class FillingStepListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FillingStepBean> list;

    public List<FillingStepBean> getList() {
        return list;
    }

    public void setList(List<FillingStepBean> list) {
        this.list = list;
    }
}

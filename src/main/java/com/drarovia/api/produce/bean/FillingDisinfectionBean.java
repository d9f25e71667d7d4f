package com.drarovia.api.produce.bean;

import java.io.Serializable;

public class FillingDisinfectionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.drarovia.api.storage.finish.bean;

import java.io.Serializable;

public class CarBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

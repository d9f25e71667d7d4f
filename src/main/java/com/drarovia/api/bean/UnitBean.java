package com.drarovia.api.bean;

import java.util.List;

public class UnitBean {
    private List<UnitsBean> units;

    public List<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }
}

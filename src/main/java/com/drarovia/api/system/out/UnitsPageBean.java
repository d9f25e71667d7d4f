/*
 * Wraps a list of UnitsBean entries with plain accessors; the list is null until set.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class UnitsPageBean {
    private List<UnitsBean> units;

    public List<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }
}

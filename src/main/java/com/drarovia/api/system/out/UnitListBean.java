/*
 * Holds a list of Dictionary entries under units, with plain accessors and no serialization
 * support.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class UnitListBean {
    private List<Dictionary> units;

    public List<Dictionary> getUnits() {
        return units;
    }

    public void setUnits(List<Dictionary> units) {
        this.units = units;
    }

}

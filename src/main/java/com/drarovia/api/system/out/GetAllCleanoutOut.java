/*
 * Holds a list of Dictionary entries under units, exposed by plain accessors.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class GetAllCleanoutOut {
    private static final long serialVersionUID = 1L;

    public List<Dictionary> getUnits() {
        return units;
    }

    public void setUnits(List<Dictionary> units) {
        this.units = units;
    }

    private List<Dictionary> units;

    /**
     * A static method that returns the class constant 1L, so it needs no instance.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Bundles a list of Instrument rows, one extra display string and an int total.
 */
package com.drarovia.api.qualityrelate.bean;

import com.drarovia.api.qualityrelate.out.Instrument;

import java.util.List;

public class InstrumentListBean {
    private List<Instrument> instruments;
    /**
     * One string for the whole result rather than one per Instrument; nothing in this class builds
     * it from parts, so the caller must set it.
     */
    private String productionLineNameAndDeptName;
    /**
     * Independent of the list size and 0 until set, since it is a primitive int.
     */
    private int total;

    public List<Instrument> getInstruments() {
        return instruments;
    }

    public void setInstruments(List<Instrument> instruments) {
        this.instruments = instruments;
    }

    public String getProductionLineNameAndDeptName() {
        return productionLineNameAndDeptName;
    }

    public void setProductionLineNameAndDeptName(String productionLineNameAndDeptName) {
        this.productionLineNameAndDeptName = productionLineNameAndDeptName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

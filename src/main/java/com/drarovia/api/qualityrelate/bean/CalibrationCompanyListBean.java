/*
 * Pairs an int total with a list of CalibrationCompany rows for list results.
 */
package com.drarovia.api.qualityrelate.bean;

import com.drarovia.api.qualityrelate.out.CalibrationCompany;

import java.util.List;

public class CalibrationCompanyListBean {
    /**
     * Filled separately from the list and not checked against its size; defaults to 0 when unset.
     */
    private int total;
    private List<CalibrationCompany> calibrationCompanys;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CalibrationCompany> getCalibrationCompanys() {
        return calibrationCompanys;
    }

    public void setCalibrationCompanys(List<CalibrationCompany> calibrationCompanys) {
        this.calibrationCompanys = calibrationCompanys;
    }
}

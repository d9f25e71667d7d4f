/*
 * Pairs an int total with a list of PackCheckReport rows.
 */
package com.drarovia.api.purchase.out.pack;

import java.util.List;

public class GetPackCheckReportPageOut {
    /**
     * The total is a primitive int set apart from the list, so it reads 0 when never assigned, and
     * no code here keeps it equal to the list size.
     */
    private int total;
    private List<PackCheckReport> packCheckReports;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PackCheckReport> getPackCheckReports() {
        return packCheckReports;
    }

    public void setPackCheckReports(List<PackCheckReport> packCheckReports) {
        this.packCheckReports = packCheckReports;
    }
}

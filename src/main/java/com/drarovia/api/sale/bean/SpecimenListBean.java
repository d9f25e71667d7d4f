/*
 * Pairs an int total with a list of Specimen rows.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.Specimen;

import java.util.List;

public class SpecimenListBean {
    /**
     * Set independently of the list and 0 until assigned; nothing checks it against the list
     * length.
     */
    private int total;
    private List<Specimen> specimens;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Specimen> getSpecimens() {
        return specimens;
    }

    public void setSpecimens(List<Specimen> specimens) {
        this.specimens = specimens;
    }
}

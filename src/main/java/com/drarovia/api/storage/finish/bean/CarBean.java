package com.drarovia.api.storage.finish.bean;

/**
 * One row of the vehicle check list of a shipment; select is the "合格" tick.
 */
public class CarBean {
    private int sort;
    private String project;
    private boolean select;

    public CarBean(int sort, String project) {
        this.sort = sort;
        this.project = project;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

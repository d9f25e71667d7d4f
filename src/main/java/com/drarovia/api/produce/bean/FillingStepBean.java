/*
 * Holds one step of the filling flow: a sort number and a step name fixed by the constructor, plus
 * enable and operation fields that are set afterwards.
 */
package com.drarovia.api.produce.bean;

/**
 * One row of the filling step list; the presenter sets operation and enable from the reached
 * status.
 */
public class FillingStepBean {
    private int sort;
    private String name;
    /**
     * Defaults to false, so a new step is disabled until setEnable(true) is called.
     */
    private boolean enable;
    /**
     * Null until setOperation is called, because the constructor leaves it unset.
     */
    private String operation;

    public FillingStepBean(int sort, String name) {
        this.sort = sort;
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}

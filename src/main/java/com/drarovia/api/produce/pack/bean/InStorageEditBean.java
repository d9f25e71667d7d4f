/*
 * Holds one editable storage row: a number and a box sort, both kept as text, plus an integer sort
 * position.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class InStorageEditBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String number;
    /**
     * Kept as text, unlike the Integer sort field, so any numeric use requires parsing.
     */
    private String boxSort;
    private Integer sort;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBoxSort() {
        return boxSort;
    }

    public void setBoxSort(String boxSort) {
        this.boxSort = boxSort;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}

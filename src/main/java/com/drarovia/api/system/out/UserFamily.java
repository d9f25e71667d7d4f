/*
 * Holds one family-member row for a user: company, name, position, relation, an id and a sort
 * value, plus an operation label that starts as the delete action text. Calling init after the
 * fields are filled puts a dash in place of a blank company or position, so the row shows no empty
 * cell.
 */
package com.drarovia.api.system.out;

import android.text.TextUtils;

public class UserFamily {
    private int sort;
    private String companyName;
    private String name;
    private String position;
    private String relation;
    /**
     * Every new row starts with the delete label, and setOperation can replace it.
     */
    private String operation = "删除";
    private Long id;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * 空的工作单位和职务显示为 "-"
     */
    public void init() {
        // TextUtils.isEmpty is true for both null and "", so either one becomes "-". A string of
        // spaces has a non-zero length and stays as it is.
        if (TextUtils.isEmpty(companyName)) {
            setCompanyName("-");
        }
        if (TextUtils.isEmpty(position)) {
            setPosition("-");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

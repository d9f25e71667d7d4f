/*
 * A plain mutable bean that holds a text label, an appoint string, an id, a rank and a userId.
 * Each accessor reads or writes its field directly with no checks. The numeric fields are boxed
 * types, so an unset id, rank or userId stays null rather than 0, and the setters can be called in
 * any order.
 */
package com.drarovia.api.system.bean;

public class OrganizationBean {
    private String text;
    private String appoint;
    private Long id;
    private Integer rank;
    private Long userId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAppoint() {
        return appoint;
    }

    public void setAppoint(String appoint) {
        this.appoint = appoint;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

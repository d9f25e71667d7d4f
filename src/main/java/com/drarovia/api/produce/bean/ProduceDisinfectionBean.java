/*
 * Holds one checklist row for packaging clearance. The sort number, project title and question
 * text are fixed at construction, and the user toggles the select flag.
 */
package com.drarovia.api.produce.bean;

/**
 * One row of the packaging clearance checklist; select is the "符合" tick.
 */
public class ProduceDisinfectionBean {
    private int sort;
    private String project;
    private String des;
    /**
     * Starts false, so a new row is unticked.
     */
    private boolean select;
    private String operation = "符合";//详情表的检查结果

    /**
     * Only the three identifying fields are set, and select keeps its false default.
     */
    public ProduceDisinfectionBean(int sort, String project, String des) {
        this.sort = sort;
        this.project = project;
        this.des = des;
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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

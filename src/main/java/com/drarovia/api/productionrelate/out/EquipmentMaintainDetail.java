/*
 * One line of a maintenance record: an Integer status with a separate statusStr text, an int sort
 * position, and content, means and requirement text. statusStr is not derived from status here, so
 * the two can disagree if only one is set. sort is a primitive int and reads 0 when never set,
 * while every other field reads null.
 */
package com.drarovia.api.productionrelate.out;

public class EquipmentMaintainDetail {
    private Integer status;
    private int sort;
    private String statusStr;
    private String content;
    private String means;
    private String require;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }
}

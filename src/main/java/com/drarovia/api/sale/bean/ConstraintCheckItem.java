/*
 * Holds one checklist entry with an order key, a description, a suggestion and an integer status,
 * plus a display label derived from that status. The constructor starts every item at UNCHECK and
 * calls init to fill the label. setStatus does not refresh the label, so after changing the status
 * a caller must call init again or statusStr keeps the old text.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.annotate.sale.ConstraintCheckStatus;

public class ConstraintCheckItem {
    private String statusStr;
    private int sort;
    private String des;
    private String suggest;
    private int status;
    public ConstraintCheckItem(int sort,String des,String suggest){
        this.sort=sort;
        this.des=des;
        this.suggest=suggest;
        // The status must be assigned before init runs, because init reads it to choose the label.
        this.status= ConstraintCheckStatus.UNCHECK.status;
        init();
    }
    /**
     * Compares status with each of the four ConstraintCheckStatus codes in turn and copies the
     * matching name. A status matching none of them leaves statusStr unchanged rather than
     * clearing it.
     */
    public void init(){
        if(status==ConstraintCheckStatus.UNCHECK.status){
            this.setStatusStr(ConstraintCheckStatus.UNCHECK.name);
        }else if(status== ConstraintCheckStatus.PASS.status){
            this.setStatusStr(ConstraintCheckStatus.PASS.name);
        }else if(status==ConstraintCheckStatus.CHECKING.status){
            this.setStatusStr(ConstraintCheckStatus.CHECKING.name);
        }else  if(status==ConstraintCheckStatus.UNPASS.status){
            this.setStatusStr(ConstraintCheckStatus.UNPASS.name);
        }
    }
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the number changes here; statusStr stays as it was until init is called.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The text includes the numeric status but not statusStr.
        return "ConstraintCheckItem{" +
                "sort=" + sort +
                ", des='" + des + '\'' +
                ", suggest='" + suggest + '\'' +
                ", status=" + status +
                '}';
    }
}

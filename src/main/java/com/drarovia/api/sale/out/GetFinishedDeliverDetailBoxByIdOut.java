/*
 * Describes one box of a finished delivery: its position, quantity and quality status, plus a
 * checked flag and a page position kept alongside them. init() turns the status code and the
 * position into display labels.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

public class GetFinishedDeliverDetailBoxByIdOut implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Integer sort;
    private Integer quantity;
    private Integer qualityStatus;//1、合格；0、检验中；2、不合格
    private String statusStr;
    private String sortStr;
    private int pageSort;
    /**
     * Starts as false rather than null, so getChecked() returns a value before any setter has run.
     */
    private Boolean isChecked = false;

    /**
     * qualityStatus must be non-null before this runs, because each == comparison unboxes it. A
     * code outside 0 to 2 leaves statusStr as it was. For sort 3 the label reads 第3箱; a null sort
     * is printed as null inside the label by %s.
     */
    public void init(){
        if(qualityStatus == 0){
            setStatusStr("检验中");
        }else if(qualityStatus == 1){
            setStatusStr("合格");
        }else if(qualityStatus == 2){
            setStatusStr("不合格");
        }
        setSortStr(String.format("第%s箱",sort));
    }

    public String getSortStr() {
        return sortStr;
    }

    public void setSortStr(String sortStr) {
        this.sortStr = sortStr;
    }

    public int getPageSort() {
        return pageSort;
    }

    public void setPageSort(int pageSort) {
        this.pageSort = pageSort;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getQualityStatus() {
        return qualityStatus;
    }

    public void setQualityStatus(Integer qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}

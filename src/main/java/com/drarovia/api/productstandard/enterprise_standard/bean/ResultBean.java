package com.drarovia.api.productstandard.enterprise_standard.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private Integer tag;
    private String operationStr;
    private Integer sort;
    private String tagStr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public String getOperationStr() {
        return operationStr;
    }

    public void setOperationStr(String operationStr) {
        this.operationStr = operationStr;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }
}

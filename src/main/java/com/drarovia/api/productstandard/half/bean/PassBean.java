/*
 * One row built from a sort index, optional type text, content and an integer result, with a
 * derived text label that has no setter of its own.
 */
package com.drarovia.api.productstandard.half.bean;

import com.drarovia.api.annotate.product_stander.ResultTypeAnnotation;

/**
 * One row of a release review table; resultStr follows result (ResultTypeAnnotation).
 */
public class PassBean {
    private int sort;
    private String type;
    private String content;
    private int result;
    private String resultStr;

    public PassBean(int sort, String type, String content, int result) {
        this.sort = sort;
        this.type = type;
        this.content = content;
        // Goes through setResult so that resultStr is filled from the start instead of staying
        // null.
        setResult(result);
    }

    public PassBean(int sort, String content, int result) {
        this(sort, null, content, result);
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
        // Only an exact match with QUALIFIED.status gives the QUALIFIED name; every other value,
        // including ones no constant defines, gets the UN_QUALIFIED name.
        this.resultStr = result == ResultTypeAnnotation.QUALIFIED.status
                ? ResultTypeAnnotation.QUALIFIED.name : ResultTypeAnnotation.UN_QUALIFIED.name;
    }

    public String getResultStr() {
        return resultStr;
    }
}

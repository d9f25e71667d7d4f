/*
 * Serializable result cell with a text result, an Integer judge, its own id, a dataId and itemId
 * that point to other records, and an Integer type. serialVersionUID is fixed at 1L, so older
 * serialized copies stay readable after fields are added; the added fields come back null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPackBox implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private Integer judge;
    private Long id;
    private Long dataId;
    private Long itemId;
    private Integer type;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

/*
 * Mutable, serializable holder for one packaging block record. It carries four free-text result
 * strings, an integer judgement, and the ids that tie the record to a data row, a company and an
 * item. It has no logic of its own: callers fill it through setters and read it back through
 * getters. Nothing here checks the fields or links them to each other, so keeping them consistent
 * is up to the caller.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPackExternalPackaging implements Serializable {

    /**
     * Starts as this block's fixed code, but setBlockCode can replace it, so code that matches
     * records by this code cannot rely on the default surviving.
     */
    private String blockCode = "pack_5_external_packaging";

    private Long id;

    /**
     * The four result strings are stored exactly as given; none of them is parsed, and none feeds
     * judge.
     */
    private String oneResult;

    private String twoResult;

    private String threeResult;

    private String fourResult;

    /**
     * A plain Integer, so nothing in this class limits it to the four JudgeResult outcomes; it
     * stays null until set.
     */
    private Integer judge;

    private Integer type;

    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * A primitive long, unlike the wrapper ids beside it, so an item that was never set reads as 0
     * instead of null.
     */
    private long itemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOneResult() {
        return oneResult;
    }

    public void setOneResult(String oneResult) {
        this.oneResult = oneResult;
    }

    public String getTwoResult() {
        return twoResult;
    }

    public void setTwoResult(String twoResult) {
        this.twoResult = twoResult;
    }

    public String getThreeResult() {
        return threeResult;
    }

    public void setThreeResult(String threeResult) {
        this.threeResult = threeResult;
    }

    public String getFourResult() {
        return fourResult;
    }

    public void setFourResult(String fourResult) {
        this.fourResult = fourResult;
    }

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}

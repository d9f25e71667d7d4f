/*
 * Mutable, serializable holder for the inner packaging block. It has the same shape as the
 * external packaging holder: four result strings, an integer judgement, and ids for the data row,
 * company and item. Only the default block code differs. Values go in through setters and come out
 * through getters, with no checking or derivation between them.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPackInnerPackaging implements Serializable {

    /**
     * Default block code for this record type; setBlockCode can overwrite it, so the default alone
     * does not prove which block a record belongs to.
     */
    private String blockCode = "pack_4_inner_packaging";

    private Long id;

    /**
     * Stored as given; the four result strings are independent of each other and of judge.
     */
    private String oneResult;

    private String twoResult;

    private String threeResult;

    private String fourResult;

    /**
     * Kept as an Integer rather than a JudgeResult, so any value, including null, is accepted
     * here.
     */
    private Integer judge;

    private Integer type;

    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * A primitive long, so an unset item is 0, while the wrapper fields such as dataId and
     * companyId start as null.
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

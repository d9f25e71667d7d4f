/*
 * Mutable, serializable holder for the tag block. It has three result strings, one fewer than the
 * packaging blocks, plus an integer judgement and ids for the data row, company and item. The
 * class only stores values through setters and returns them through getters, so any rule linking
 * the results to the judgement is enforced elsewhere.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPackTag implements Serializable {

    /**
     * Fixed default code for this block type, which a caller can still replace through
     * setBlockCode.
     */
    private String blockCode = "pack_3_tag";

    private Long id;

    private String oneResult;

    private String twoResult;

    private String threeResult;

    /**
     * A nullable Integer with no check tying it to the JudgeResult values or to the three result
     * strings.
     */
    private Integer judge;

    private Integer type;

    private Long dataId;

    private Integer status;

    private Long companyId;

    /**
     * A primitive long, so it defaults to 0 and can never be null, unlike id, dataId and
     * companyId.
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

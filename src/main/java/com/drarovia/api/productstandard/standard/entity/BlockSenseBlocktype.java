/*
 * Holds the block tagged "sense_14_blocktype" with the same seven fields as BlockSenseAppearance:
 * judge, id, result, blockCode, dataId, itemId and type. It has no instrument or reading fields,
 * and it stores and returns values unchanged.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;

public class BlockSenseBlocktype implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * judge is a boxed Integer, so null (never set) stays distinct from 0.
     */
    private Integer judge;
    private Long id;
    private String result;
    /**
     * Each new instance starts with this literal. The setter can change it per object, and
     * deserialization restores the streamed value rather than this default.
     */
    private String blockCode = "sense_14_blocktype";
    private Long dataId;
    private Long itemId;
    private Integer type;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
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

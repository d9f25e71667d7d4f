/*
 * Serializable result cell with an Integer judge, a text result, instrument codes and names each
 * as one String, and id, dataId, itemId and type. It has the same fields as BlockPhysicsFastness
 * in a different order, with no shared supertype. serialVersionUID is fixed at 1L, so adding a
 * field keeps older serialized copies readable, and the new field comes back null.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPhysicsDye implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private Long dataId;
    /**
     * Single Strings for the code and name lists; nothing here splits them or matches one against
     * the other.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Integer type;
    private String result;
    private Long itemId;
    private Long id;

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getInstrumentCodeList() {
        return instrumentCodeList;
    }

    public void setInstrumentCodeList(String instrumentCodeList) {
        this.instrumentCodeList = instrumentCodeList;
    }

    public String getInstrumentNameList() {
        return instrumentNameList;
    }

    public void setInstrumentNameList(String instrumentNameList) {
        this.instrumentNameList = instrumentNameList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

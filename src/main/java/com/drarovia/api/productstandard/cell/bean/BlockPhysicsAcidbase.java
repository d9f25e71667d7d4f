/*
 * Serializable result cell with two text results, aResult and bResult, an Integer judge,
 * instrument codes and names each kept as one String, the usual id, dataId, itemId and type, and a
 * blockCode preset to physics_24_acidbase. serialVersionUID is fixed at 1L.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;

public class BlockPhysicsAcidbase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    private String aResult;
    private String bResult;
    /**
     * Codes and names are two separate Strings; nothing here splits them or checks that they line
     * up.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long id;
    private Long dataId;
    private Long itemId;
    private Integer type;
    /**
     * Each new instance starts with this code, and setBlockCode can overwrite it, null included.
     */
    private String blockCode = "physics_24_acidbase";

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    /**
     * Named getaResult rather than getAResult, so JavaBeans introspection gives the property name
     * aResult; getAResult would keep the leading capitals and give AResult.
     */
    public String getaResult() {
        return aResult;
    }

    public void setaResult(String aResult) {
        this.aResult = aResult;
    }

    public String getbResult() {
        return bResult;
    }

    public void setbResult(String bResult) {
        this.bResult = bResult;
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

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}

/*
 * Stores one record in a mutable serializable bean of plain accessors; it matches
 * BlockPhysicsMercaptoacetic39three except that pValue replaces cValue and the preset blockCode
 * differs, and the two classes share no supertype.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BlockPhysicsMercaptoacetic39two implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer judge;
    /**
     * wValue is held as given with no link to mValue, pValue or vValue, so changing those does not
     * update it.
     */
    private BigDecimal wValue;
    private String instrumentCodeList;
    private String instrumentNameList;
    private BigDecimal mValue;
    /**
     * pValue has no counterpart in BlockPhysicsMercaptoacetic39three, so copying between the two
     * leaves pValue or cValue unset.
     */
    private BigDecimal pValue;
    private BigDecimal vValue;
    private String result;
    private Long dataId;
    private Long itemId;
    private Integer type;
    private Long id;
    /**
     * Each new instance starts with this code; the setter can overwrite it, and since blockCode is
     * a plain String, null or any other text is accepted.
     */
    private String blockCode = "physics_18_mercaptoacetic_39two";

    public Integer getJudge() {
        return judge;
    }

    public void setJudge(Integer judge) {
        this.judge = judge;
    }

    public BigDecimal getwValue() {
        return wValue;
    }

    public void setwValue(BigDecimal wValue) {
        this.wValue = wValue;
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

    public BigDecimal getmValue() {
        return mValue;
    }

    public void setmValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    /**
     * getpValue keeps p lower case, so introspection names the property pValue, like the field;
     * getPValue would give PValue.
     */
    public BigDecimal getpValue() {
        return pValue;
    }

    public void setpValue(BigDecimal pValue) {
        this.pValue = pValue;
    }

    public BigDecimal getvValue() {
        return vValue;
    }

    public void setvValue(BigDecimal vValue) {
        this.vValue = vValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }
}

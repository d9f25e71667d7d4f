/*
 * Serializable bean holding a result string, an Integer judge, instrument code and name strings
 * and a Long id, each passed through plain accessors with no checks.
 */
package com.drarovia.api.productstandard.cell.out;

import java.io.Serializable;

public class BlockPhysicsRedissolve implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    /**
     * Boxed, so an unset judge reads as null; unboxing it to int throws NullPointerException.
     */
    private Integer judge;
    /**
     * A single String despite the List suffix; splitting or joining is left to callers.
     */
    private String instrumentCodeList;
    private String instrumentNameList;
    private Long id;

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
}

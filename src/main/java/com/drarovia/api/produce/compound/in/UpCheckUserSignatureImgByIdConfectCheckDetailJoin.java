/*
 * Serializable request body for updating one confect check detail by id. It carries the instrument
 * code, name and status and the check result. These five fields match the same-named fields of
 * ConfectCheckDetail, which also has error texts and method, property and value fields that this
 * class lacks.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;

public class UpCheckUserSignatureImgByIdConfectCheckDetailJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String instrumentCode;
    private String instrumentName;
    /**
     * A boxed Integer, so an unset status stays null rather than 0.
     */
    private Integer instrumentStatus;
    private String result;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInstrumentCode() {
        return instrumentCode;
    }

    public void setInstrumentCode(String instrumentCode) {
        this.instrumentCode = instrumentCode;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public Integer getInstrumentStatus() {
        return instrumentStatus;
    }

    public void setInstrumentStatus(Integer instrumentStatus) {
        this.instrumentStatus = instrumentStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

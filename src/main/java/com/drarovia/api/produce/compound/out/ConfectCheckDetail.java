/*
 * Holds one check detail row of a confect record: the instrument used (its name, code and status),
 * the check method, the property checked with its value, the result, and the row id. Three more
 * text fields, named after the instrument code, the instrument name and the result, hold error
 * text for those inputs.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class ConfectCheckDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These three inputs, together with instrumentStatus and id, are the fields that
     * UpCheckUserSignatureImgByIdConfectCheckDetailJoin carries.
     */
    private String instrumentName;
    private String instrumentCode;
    /**
     * A boxed Integer, so it can stay null when no status is set.
     */
    private Integer instrumentStatus;
    private String result;
    private String method;
    /**
     * plantrawPropertyName and value name the checked property and its value, and nothing in this
     * class compares value with result.
     */
    private String plantrawPropertyName;
    private String value;
    /**
     * The three error fields start as empty strings, not null, so their getters return a non-null
     * value until a setter passes null.
     */
    private String instrumentCodeError = "";
    private String instrumentNameError = "";
    private String resultError = "";
    private Long id;

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getInstrumentCode() {
        return instrumentCode;
    }

    public void setInstrumentCode(String instrumentCode) {
        this.instrumentCode = instrumentCode;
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

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPlantrawPropertyName() {
        return plantrawPropertyName;
    }

    public void setPlantrawPropertyName(String plantrawPropertyName) {
        this.plantrawPropertyName = plantrawPropertyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getInstrumentCodeError() {
        return instrumentCodeError;
    }

    public void setInstrumentCodeError(String instrumentCodeError) {
        this.instrumentCodeError = instrumentCodeError;
    }

    public String getInstrumentNameError() {
        return instrumentNameError;
    }

    public void setInstrumentNameError(String instrumentNameError) {
        this.instrumentNameError = instrumentNameError;
    }

    public String getResultError() {
        return resultError;
    }

    public void setResultError(String resultError) {
        this.resultError = resultError;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

/*
 * Carries one line of a plantraw check report for output. It holds instrument code, name and
 * status, the property checked, the method, the value, the result string and an id. Apart from the
 * Integer status and Long id, all fields are strings stored as given, so values and results are
 * passed through as text without parsing or comparison.
 */
package com.drarovia.api.purchase.out;

import java.math.BigDecimal;

public class PlantrawCheckReportDetail {
    private String instrumentCode;
    /**
     * Boxed Integer status code, null when unknown. No range is enforced here.
     */
    private Integer instrumentStatus;
    private String instrumentName;
    private String result;
    private String method;
    private String plantrawPropertyName;
    /**
     * value and result are separate strings, and nothing here derives one from the other.
     */
    private String value;
    /**
     * Boxed id, so a line that has not been saved can carry null.
     */
    private Long id;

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

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

/*
 * Carries one instrument line of a plantraw check report as input: instrument code and name, a
 * result string, an instrument status code and an id. Values are only stored and returned, and
 * each can be null.
 */
package com.drarovia.api.purchase.in;

public class PlantrawCheckReportDetailJoin {
    private String instrumentCode;
    private String instrumentName;
    /**
     * Boxed id. It stays null if the caller does not send one, so code reading it cannot assume a
     * value.
     */
    private Long id;
    /**
     * The result is kept as free text. No format or range is enforced here.
     */
    private String result;
    private Integer instrumentStatus;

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

    public Integer getInstrumentStatus() {
        return instrumentStatus;
    }

    public void setInstrumentStatus(Integer instrumentStatus) {
        this.instrumentStatus = instrumentStatus;
    }
}

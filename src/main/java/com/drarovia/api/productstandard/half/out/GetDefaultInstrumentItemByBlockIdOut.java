/*
 * Returns one instrument's code and name as two serializable string properties; each is null until
 * set, and the class does not check that the two belong together.
 */
package com.drarovia.api.productstandard.half.out;

import java.io.Serializable;

public class GetDefaultInstrumentItemByBlockIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String instrumentCode;
    private String instrumentName;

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
}

/*
 * Holds the outcome of one generated download: a file name and url, or an error message. The class
 * does not enforce which fields are filled, so the code reading it decides which combination means
 * success.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class DowmProductionBatchAllRetrospectEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errorMessage;
    private String fileName;
    private String url;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

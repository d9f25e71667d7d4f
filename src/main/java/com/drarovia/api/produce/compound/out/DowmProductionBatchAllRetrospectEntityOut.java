/*
 * Pairs a list of url strings with one file name. The setter keeps the given list reference, so
 * later changes to that list show through getUrls.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.util.List;

public class DowmProductionBatchAllRetrospectEntityOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> urls;
    private String fileName;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.util.List;

public class DowmProductionBatchAllRetrospectEntityOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Object> urls;
    private String fileName;

    public List<Object> getUrls() {
        return urls;
    }

    public void setUrls(List<Object> urls) {
        this.urls = urls;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

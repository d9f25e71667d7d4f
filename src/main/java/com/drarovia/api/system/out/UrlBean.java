/*
 * Pairs a url with a file path as two independent Strings; nothing here derives one from the
 * other.
 */
package com.drarovia.api.system.out;

public class UrlBean {
    private String url;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

/*
 * Pairs a local file path with an OSS file path.
 */
package com.drarovia.api.system.out;

public class UpLoadOssBean {
    private String filePath;
    private String ossFilePath;

    /**
     * The only constructor takes both paths, so there is no no-argument constructor; the setters
     * can change either path later.
     */
    public UpLoadOssBean(String filePath, String ossFilePath) {
        this.filePath = filePath;
        this.ossFilePath = ossFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOssFilePath() {
        return ossFilePath;
    }

    public void setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
    }
}

package com.drarovia.api;

/**
 * OSS 上传目录：对象名以目录名开头
 */
public enum OSSFolderEnum {
    IMG("img/"),
    PDF("pdf/"),
    VIDEO("video/");

    private final String folderName;

    OSSFolderEnum(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}

/*
 * Describes a version record: a numeric version code, a display version name, a download url, a
 * message and an isForce flag. There are plain accessors and no comparison logic.
 */
package com.drarovia.api.system.out;

public class GetSysVersionManagementBySystemTypeAndPortTypeOut {
    /**
     * An Integer rather than a boolean, so callers decide which values mean a forced update. It
     * may also be null.
     */
    private Integer isForce;
    private String message;
    private String url;
    /**
     * The numeric counterpart of versionName; nothing here keeps the two consistent.
     */
    private Integer versionCode;
    private String versionName;

    public Integer getIsForce() {
        return isForce;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

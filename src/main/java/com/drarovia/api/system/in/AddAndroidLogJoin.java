/*
 * A request bean describing a device and app build through appVersion, cpu, model, osVersion and
 * vendor, alongside a free remark, an Integer type code and a stack text. Every field is
 * independent and nullable, and no accessor validates, trims or relates any value to another.
 */
package com.drarovia.api.system.in;

public class AddAndroidLogJoin {
    private String appVersion;
    private String cpu;
    private String model;
    private String osVersion;
    private String vendor;
    private String remark;
    /**
     * Boxed Integer, so a missing type stays null rather than 0. This class does not define what
     * each code means.
     */
    private Integer type;
    /**
     * The whole stack is kept as one string, and its length is not bounded here.
     */
    private String stack;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }
}

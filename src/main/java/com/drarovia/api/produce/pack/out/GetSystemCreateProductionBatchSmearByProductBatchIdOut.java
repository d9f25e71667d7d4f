/*
 * Carries only the five String pieces prefix, oneBody, twoBody, threeBody and suffix, without the
 * id, owner or related objects that GetProductionBatchSmearByProductBatchIdOut carries. Each field
 * starts null and is read and written on its own, and nothing here joins them.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

public class GetSystemCreateProductionBatchSmearByProductBatchIdOut implements Serializable {

    /**
     * Fixed at 1L like the other serializable Out classes here.
     */
    private static final long serialVersionUID = 1L;
    private String prefix;
    private String oneBody;
    private String twoBody;
    private String threeBody;
    private String suffix;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getOneBody() {
        return oneBody;
    }

    public void setOneBody(String oneBody) {
        this.oneBody = oneBody;
    }

    public String getTwoBody() {
        return twoBody;
    }

    public void setTwoBody(String twoBody) {
        this.twoBody = twoBody;
    }

    public String getThreeBody() {
        return threeBody;
    }

    public void setThreeBody(String threeBody) {
        this.threeBody = threeBody;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}

/*
 * Returns a single Boolean send flag, which can be null as well as true or false, so readers must
 * check for null before unboxing.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;

public class UpConfectRecipeFlowAccomplishByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Boolean send;

    public Boolean getSend() {
        return send;
    }

    public void setSend(Boolean send) {
        this.send = send;
    }
}

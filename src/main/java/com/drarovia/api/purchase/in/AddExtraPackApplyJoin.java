/*
 * Carries the input for an extra pack application: a data id, a cause text, a list of
 * AddPackApplyDetailJoin rows and a signature image string. Every field is a plain property with
 * no checks, so any of them may be null.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.util.List;

public class AddExtraPackApplyJoin implements Serializable {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    private Long dataId;
    private String cause;
    private List<AddPackApplyDetailJoin> addPackApplyDetailJoins;
    private String signatureImg;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public List<AddPackApplyDetailJoin> getAddPackApplyDetailJoins() {
        return addPackApplyDetailJoins;
    }

    public void setAddPackApplyDetailJoins(List<AddPackApplyDetailJoin> addPackApplyDetailJoins) {
        this.addPackApplyDetailJoins = addPackApplyDetailJoins;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
}

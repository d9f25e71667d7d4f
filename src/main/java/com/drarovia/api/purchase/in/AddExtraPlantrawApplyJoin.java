/*
 * Carries the input for an extra Plantraw application: a data id, a cause text, a list of
 * AddPlantrawApplyDetailJoin rows and a signature image string. Each field is a plain property
 * without checks, so unset fields stay null.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.util.List;

public class AddExtraPlantrawApplyJoin implements Serializable {
    /**
     * Fixed version id for Java serialization; keep it while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long dataId;
    private String cause;
    /**
     * The setter stores the caller's list directly, so edits to it after setting are visible here.
     */
    private List<AddPlantrawApplyDetailJoin> addPlantrawApplyDetailJoins;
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

    public List<AddPlantrawApplyDetailJoin> getAddPlantrawApplyDetailJoins() {
        return addPlantrawApplyDetailJoins;
    }

    public void setAddPlantrawApplyDetailJoins(List<AddPlantrawApplyDetailJoin> addPlantrawApplyDetailJoins) {
        this.addPlantrawApplyDetailJoins = addPlantrawApplyDetailJoins;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
}

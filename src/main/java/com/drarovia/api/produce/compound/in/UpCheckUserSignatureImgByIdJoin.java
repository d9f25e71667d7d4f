/*
 * Serializable holder that pairs an id with a check-user signature image string and a list of
 * UpCheckUserSignatureImgByIdConfectCheckDetailJoin entries. Each accessor reads or writes one
 * field without checks, so both the list and the string may be null.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.util.List;

public class UpCheckUserSignatureImgByIdJoin implements Serializable {

    private Long id;
    /**
     * Kept as an opaque String that this class neither encodes nor validates.
     */
    private String checkUserSignatureImg;
    private List<UpCheckUserSignatureImgByIdConfectCheckDetailJoin> confectCheckDetailJoins;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public List<UpCheckUserSignatureImgByIdConfectCheckDetailJoin> getConfectCheckDetailJoins() {
        return confectCheckDetailJoins;
    }

    public void setConfectCheckDetailJoins(List<UpCheckUserSignatureImgByIdConfectCheckDetailJoin> confectCheckDetailJoins) {
        this.confectCheckDetailJoins = confectCheckDetailJoins;
    }
}

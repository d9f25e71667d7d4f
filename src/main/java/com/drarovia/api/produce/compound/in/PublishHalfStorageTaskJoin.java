/*
 * Top of a three-level serializable tree. It holds one confect info id and code, a signature image
 * string, and a list of PublishHalfStorageTaskDetailJoin entries, each of which holds its own list
 * of PublishHalfStorageTaskHalfPutPieceDetail items. There are only getters and setters, so
 * nothing here checks that the lists are non-null or non-empty.
 */
package com.drarovia.api.produce.compound.in;

import java.io.Serializable;
import java.util.List;

public class PublishHalfStorageTaskJoin implements Serializable {

    private Long confectInfoId;
    private String confectInfoCode;
    private List<PublishHalfStorageTaskDetailJoin> publishHalfStorageTaskDetailJoins;
    private String signatureImg;

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public List<PublishHalfStorageTaskDetailJoin> getPublishHalfStorageTaskDetailJoins() {
        return publishHalfStorageTaskDetailJoins;
    }

    public void setPublishHalfStorageTaskDetailJoins(List<PublishHalfStorageTaskDetailJoin> publishHalfStorageTaskDetailJoins) {
        // Keeps the given list by reference, with no copy made.
        this.publishHalfStorageTaskDetailJoins = publishHalfStorageTaskDetailJoins;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }
}

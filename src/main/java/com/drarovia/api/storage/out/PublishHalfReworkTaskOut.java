/*
 * Wraps a single nullable Long, dataId, for a published half rework task; no other state is kept.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PublishHalfReworkTaskOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long dataId;

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }
}

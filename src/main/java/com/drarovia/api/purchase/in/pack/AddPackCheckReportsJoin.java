/*
 * Serializable holder for one list of Long ids. The setter keeps the caller's list reference, and
 * nothing here removes duplicates or nulls or rejects an empty list.
 */
package com.drarovia.api.purchase.in.pack;

import java.io.Serializable;
import java.util.List;

public class AddPackCheckReportsJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 准备初始化原始质检报告的入库ids
     * */
    private List<Long> packPutInfoIds;

    public List<Long> getPackPutInfoIds() {
        return packPutInfoIds;
    }

    public void setPackPutInfoIds(List<Long> packPutInfoIds) {
        this.packPutInfoIds = packPutInfoIds;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

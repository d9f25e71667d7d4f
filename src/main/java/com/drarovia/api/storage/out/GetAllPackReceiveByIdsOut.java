/*
 * Serializable wrapper around a list of PackReceive records, handed back whole as one object; it
 * adds no logic of its own.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 *  getAllPackReceiveByIds out
 */
public class GetAllPackReceiveByIdsOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setPackReceives is called.
     */
    private List<PackReceive> packReceives;

    public List<PackReceive> getPackReceives() {
        return packReceives;
    }

    public void setPackReceives(List<PackReceive> packReceives) {
        this.packReceives = packReceives;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Serializable result wrapping a list of PackDisinfect entries, kept by reference with no copying,
 * defaults or null checks, so it reads as null until setPackDisinfects is called.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllPackDisinfectByPackReceiveIdOut<br/>
 * Description: GetAllPackDisinfectByPackReceiveIdOut<br/>
 * 
 */
public class GetAllPackDisinfectByPackReceiveIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PackDisinfect> packDisinfects;// 清洗消毒项

    public List<PackDisinfect> getPackDisinfects() {
        return this.packDisinfects;
    }

    public void setPackDisinfects(List<PackDisinfect> packDisinfects) {
        this.packDisinfects = packDisinfects;
    }

    /**
     * Returns the fixed serialization version constant.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

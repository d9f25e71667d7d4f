/*
 * Serializable response wrapping a single map from a string key to lists of
 * GetDefaultInstrumentItemByBlockIdOut entries; the setter stores the given map reference
 * directly.
 */
package com.drarovia.api.productstandard.half.out;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetDefaultInstrumentByBlockIdOut implements Serializable{


    private static final long serialVersionUID = 1L;
    private Map<String, List<GetDefaultInstrumentItemByBlockIdOut>> map;

    public Map<String, List<GetDefaultInstrumentItemByBlockIdOut>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<GetDefaultInstrumentItemByBlockIdOut>> map) {
        this.map = map;
    }

}

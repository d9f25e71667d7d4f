/*
 * Serializable result wrapping a list of HalfOperationScrap entries. The list is stored and
 * returned by reference, with no copying or null handling, so it reads as null until a caller sets
 * it.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * Title: GetAllHalfOperationScrapByProductProductionIdOut<br/>
 * Description: GetAllHalfOperationScrapByProductProductionIdOut<br/>
 * 
 */
public class GetAllHalfOperationScrapByProductProductionIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HalfOperationScrap> halfOperationScraps;// 半成品操作工领用明细报废表

    public List<HalfOperationScrap> getHalfOperationScraps() {
        return this.halfOperationScraps;
    }

    public void setHalfOperationScraps(List<HalfOperationScrap> halfOperationScraps) {
        this.halfOperationScraps = halfOperationScraps;
    }

    /**
     * Static accessor for the fixed serialization version constant.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

/*
 * Serializable result holding one list of strings for a user's packaging man-hour history; the
 * getter hands back the stored list itself, so changes made through it reach this object.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;
import java.util.List;

/**
 * <p>包装工时历史输出</p>
 */
public class GetAllPackagingManhourHistoryByUserIdOut implements Serializable {
    
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 包装工时流程表数据
     */
    private List<String> packagingInfoProcess;

    public List<String> getPackagingInfoProcess() {
        return packagingInfoProcess;
    }

    public void setPackagingInfoProcess(List<String> packagingInfoProcess) {
        this.packagingInfoProcess = packagingInfoProcess;
    }
}

package com.drarovia.api.storage.plantraw.out;

import java.io.Serializable;

/**
 * (PlantrawReceiveProductionBatch)实体类
 */
public class PlantrawReceiveProductionBatch implements Serializable {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 原料领料id
     */
    private Long plantrawReceiveId;
    /**
     * 生产批次id
     */
    private Long productionBatchId;
    /**
     * 端id
     */
    private Long companyId;
}

package com.drarovia.api.productstandard.standard;

import java.io.Serializable;

/**
 * @Description 产品标准
 */
public class StandardItem implements Serializable {

    /**
     * Links a Standard to an Item. blockType uses the same 0/1 codes that Item documents.
     */
    private Long id;

    /**
     * 标准Id
     */
    private Long standardId;

    /**
     * 项目Id
     */
    private Long itemId;

    /**
     * 理化指标 营养成分
     */
    private Integer type;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 0 修约 1 判定
     */
    private Integer blockType;

    /**
     * item
     */
    private Item item;


}

/*
 * Describes one test item of a product standard: its block, title, content, a blockType code (0
 * 修约, 1 判定), sort order and ItemArgument values; no accessors are declared.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 产品标准
 */
public class Item implements Serializable {


    private Long id;

    /**
     * 块的ID
     */
    private Long blockId;

    /**
     * 项目检测标题
     */
    private String testTitle;

    /**
     * 项目检测内容
     */
    private String testContent;

    /**
     * 0 修约 1 判定
     */
    private Integer blockType;

    /**
     * 排序
     */
    private Integer sort;

    private List<ItemArgument> itemArguments;


}

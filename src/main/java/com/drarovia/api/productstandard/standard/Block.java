/*
 * Describes one configurable code block as serializable private fields: its name, code, type,
 * service name, sample documents, display order, report items, view and edit request paths, and
 * required arguments. The class declares no methods, so it carries no logic and no accessors of
 * its own.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;
import java.util.List;

/**
 * 代码块类型
 **/
public class Block implements Serializable {

    /**
     * 编号
     **/
    private Long id;


    /**
     * 是否调用全局计量  1--是； 0--否
     **/
    private Integer useInstrument;

    /**
     * 代码块名称
     **/
    private String name;
    /**
     * 代码块code
     **/
    private String code;
    /**
     * 代码块类型：1--检验项目， 2--检验报告
     **/
    private Integer type;
    /**
     * 服务名称
     **/
    private String tableName;
    /**
     * 说明
     **/
    private String remark;
    /**
     * 案例word(配置信息)
     **/
    private String wordRecord;
    /**
     * 案例文档(配置报告)
     **/
    private String wordReport;
    /**
     * 顺序
     **/
    private Integer sort;
    /**
     * 报告版本集合
     **/
    private List<Item> items;
    /**
     * 查看请求路径
     **/
    private String getUrl;
    /**
     * 编辑请求路径
     **/
    private String editUrl;

    /**
     * Required arguments of this block, held next to the Item list.
     */
    private List<BlockRequireArgument> blockRequireArguments;

}

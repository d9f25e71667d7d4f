/*
 * Declares the private fields of a density-range test record (two reading triples, mistake and
 * mean values, result, instruments and ids) with no constructor, accessors or methods, so nothing
 * in the class ever sets them.
 */
package com.drarovia.api.productstandard.standard.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 密度范围
 */
public class BlockPhysicsDensityScope implements Serializable {

    private Long id;

    private BigDecimal oneP1;
    private BigDecimal oneP2;
    private BigDecimal oneD;

    private BigDecimal twoP1;
    private BigDecimal twoP2;
    private BigDecimal twoD;

    private BigDecimal mistakeValue;

    private BigDecimal meanValue;
    //判定
    private String result;

    //仪器编号
    private String instrumentCodeList;
    //仪器名称
    private String instrumentNameList;

    private Integer judge;

    private Integer type;
    //项目id
    private Long dataId;

    private Integer status;

    private Long companyId;

}

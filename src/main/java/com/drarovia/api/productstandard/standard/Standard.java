/*
 * Describes a product standard: name, code, department, adoption date, remark, a PDF path and its
 * StandardItem links to test items. No accessors are declared.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 产品标准
 */
public class Standard implements Serializable {

    private Long id;

    /**
     * 标准名字
     */
    private String name;

    /**
     * 标准编号
     */
    private String code;

    /**
     * 部门
     */
    private String department;

    /**
     * 采标日期
     */
    private Long takeDate;

    /**
     * 备注
     */
    private String remark;

    /**
     * PDFPATH
     */
    private String pdfPath;

    /**
     * items
     */
    private List<StandardItem> standardItems;


}

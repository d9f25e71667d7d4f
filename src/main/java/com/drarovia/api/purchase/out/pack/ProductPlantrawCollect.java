/*
 * Holds one material record as a serializable value: the material type id, code, name and
 * description, two BigDecimal weights, the plan date as a Long, company and status values, and the
 * list of ProductPlantrawDetail rows attached to it.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductPlantrawCollect implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 主键id */
    private Long id;
    /** 物料类型 = 物料类型id表 */
    private Long plantrawId;
    private String plantrawCode;
    /** 物料类型名称 */
    private String plantrawName;	
    /** 物料类型描述 */
    private String plantrawDescription;
    /** 领取重量 */
    private BigDecimal collectWeight;

    /** 生产日期 */
    private Long planDate;	

    /** 企业id */
    private Long companyId;
    private Integer status;
    private Integer _private;

    private List<ProductPlantrawDetail> productPlantrawDetails;
    private Long orderPlantrawDisposeId;
    private BigDecimal applyWeight;
}

/*
 * Holds one per-product line of a material record as a serializable value: the product id and
 * name, the same material type fields as ProductPlantrawCollect, a BigDecimal weight, and
 * productPlantrawCollectId, a Long that can carry the id of the ProductPlantrawCollect it sits
 * under.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductPlantrawDetail implements Serializable{

    private static final long serialVersionUID = 1L;
    
    /** 主键id */
    private Long id;	
    /** 产品id */
    private Long instructProductId;	
    private String productName;
    /** 物料类型 = 物料类型id表 */
    private Long plantrawId;
    private String plantrawCode;
    /** 物料类型名称 */
    private String plantrawName;	
    /** 物料类型描述 */
    private String plantrawDescription;
    /** 领取重量 */
    private BigDecimal weight;

    private Long productPlantrawCollectId;
    /** 企业id */
    private Long companyId;
    private Integer _private;
}

/*
 * Holds one material-collection detail row as serializable data, linking a product and a
 * production instruction to a raw material and its weight. init() fills weightStr from weight and
 * must run after weight is set, since setWeight does not recompute it. The other members are plain
 * getters and setters.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品原料领料明细表
 */
public class ProductPlantrawDetail implements Serializable{
	private static final long serialVersionUID = 1L;

	//产品原料领料明细表自增ID
    private Long id;

    //产品原料领料汇总表自增ID
    private Long productPlantrawCollectId;

    //产品名称
    private String productName;

    //原料自增ID
    private Long plantrawId;

    //原料描述
    private String plantrawDescription;

    //原料标准编码
    private String plantrawCode;

    //原料中文名称
    private String plantrawName;

    //是否为保密，0不保密，1保密
    private Integer _private;

    //重量
    private BigDecimal weight;
    
    /**
     * Display weight: weight divided by 1000, or "0" when weight is null or zero; init() sets it.
     */
    private String weightStr;

    //生产指令产品表自增ID
    private Long instructProductId;
    
    private String operation;

    //所属公司id
    private Long companyId;

    private int sort;
    
    private Long instructId;
    
    /**
     * Unlike the summary row, which shows "-" for a missing weight, this shows "0", and it formats
     * negative weights instead of replacing them.
     */
    public void init(){
    	// compareTo is used rather than equals so that 0.00 also counts as zero, since equals also
    	// compares scale.
    	if (weight!=null && weight.compareTo(BigDecimal.ZERO)!=0) {
    		// The division is exact, and toPlainString keeps the stripped result out of exponent
    		// notation. So 1000000 becomes "1000" rather than "1E+3", and 1500 becomes "1.5".
    		setWeightStr(weight.divide(new BigDecimal("1000")).stripTrailingZeros().toPlainString());
		}else{
			setWeightStr("0");
		}
    }
    
    public Long getInstructId() {
		return instructId;
	}

	public void setInstructId(Long instructId) {
		this.instructId = instructId;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getWeightStr() {
		return weightStr;
	}

	public void setWeightStr(String weightStr) {
		this.weightStr = weightStr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductPlantrawCollectId() {
        return productPlantrawCollectId;
    }

    public void setProductPlantrawCollectId(Long productPlantrawCollectId) {
        this.productPlantrawCollectId = productPlantrawCollectId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }

    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    /**
     * Returns the raw flag; nothing in this class masks names by it.
     */
    public Integer getPrivate() {
        return _private;
    }

    public void setPrivate(Integer _private) {
        this._private = _private;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public Long getInstructProductId() {
        return instructProductId;
    }

    public void setInstructProductId(Long instructProductId) {
        this.instructProductId = instructProductId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}

/*
 * Carries one outer packaging or auxiliary-material line for an order. It has the same material,
 * quantity and unit fields as AddInnerUsePackJoin, plus an assortType, but no product ids. All
 * fields are nullable wrappers behind plain accessors. totalQuantity is stored as given rather
 * than computed from the order and spare counts. The class is Serializable with a fixed version
 * id.
 */
package com.drarovia.api.sale.in;

import java.io.Serializable;

public class AddOutUsePackJoin implements Serializable {

    /**
     * Keeping this at 1 lets earlier serialized forms still load after compatible changes.
     * Changing it breaks them.
     */
    private static final long serialVersionUID = 1L;
    private Long orderId;// 订单id
    /**
     * A nullable Integer, so an omitted type reads as null rather than 0.
     */
    private Integer assortType;// 辅料类型
    private Long basicPackId;// 包材基础id
    private String basicPackCode;// 包材基础编码
    private String basicPackName;// 包材基础名称
    private Long packtypeId;// 包材子目id
    private String packtypeName;// 包材子目名称
    private String specification; // 包材基础规格
    private Integer orderQuantity;// 订单数
    private Integer spareQuantity;// 备品数
    /**
     * Not derived here, so callers must keep it consistent with orderQuantity and spareQuantity
     * themselves.
     */
    private Integer totalQuantity;// 合计数
    private Integer basicPackType;
    /**
     * The unit id and unitName are set separately, and nothing here keeps them in step.
     */
    private Long unit;
    private String unitName;
    
	public Integer getBasicPackType() {
		return basicPackType;
	}

	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
	}

	public Long getUnit() {
		return unit;
	}

	public void setUnit(Long unit) {
		this.unit = unit;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

}

/*
 * Carries one pack-usage row for an order as a serializable bean of plain fields with getters and
 * setters and no logic. It holds the row and order ids, a unit id with its display name, pack
 * identifiers and type fields, a specification text and three quantities. Unlike UsePack it has no
 * init step, so nothing is derived here and every value is exactly what the caller set.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

/**
 * 用包
 *
 */
public class UpOutUsePackByIdJoin implements Serializable {
	
/**
 * Fixed serial version, so serialized copies stay compatible while it is left at 1.
 */
private static final long serialVersionUID = 1L;
	
	private Long id;
    private Long orderId;
    /**
     * Numeric unit id, with unitName holding its display text; the two are set separately, so
     * nothing here keeps them in step.
     */
    private Long unit;
    private String unitName;
  
    private Integer assortType;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    /**
     * The three quantities are independent fields: totalQuantity is not computed from
     * orderQuantity plus spareQuantity here, so a caller with 10 ordered and 2 spare must set 12
     * itself.
     */
    private Integer orderQuantity;
    private Integer spareQuantity;
    private Integer totalQuantity;
    /**
     * Kept apart from assortType and packtypeId, and the code puts no range on it.
     */
    private Integer basicPackType;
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
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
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

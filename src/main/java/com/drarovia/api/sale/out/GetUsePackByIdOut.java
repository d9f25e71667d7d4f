/*
 * Serializable result for one packaging entry: its ids, base pack code, name and type, pack type,
 * specification, ordered, spare and total quantities, status, unit, pictures, related products and
 * an editability flag. init() turns three integer codes into Chinese display labels. assortType
 * becomes suitStr, status becomes statusStr and basicPackType becomes typeStr, using the 0/1
 * meanings given in the field docs. All three codes must be non-null before init(), since each
 * comparison unboxes them.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * 方法名:GetUsePackByIdOut.java<br>
 * 功能:获取包材对象返回结果<br>
 */
public class GetUsePackByIdOut implements Serializable {

	/**
	 * Fixed version id; changing it breaks deserialization of instances written under the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**包材类型字符*/
	private String typeStr;
	/**包材状态字符*/
	private String statusStr;
	/** 计量单位 */
	private Long unit;
	/** 计量单位 */
	private String unitName;
	
	/**
	 * basicPackType is declared near the end of the class; per its doc comment, 0 means inner pack
	 * and 1 outer pack, and init() reads it to set typeStr.
	 */
	public Integer getBasicPackType() {
		return basicPackType;
	}


	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
	}


	public String getTypeStr() {
		return typeStr;
	}


	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}


	public String getStatusStr() {
		return statusStr;
	}


	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	/**
	 * unit is a Long and unitName a String; both carry the same doc comment, and init() touches
	 * neither.
	 */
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


	/**
	 * Maps each code to a label in turn: assortType 0 gives 配套 and 1 gives 非配套, status 0 gives
	 * 取消使用 and 1 gives 正常使用, basicPackType 0 gives 内包材 and 1 gives 外包材. Any other value leaves
	 * that label as it was.
	 */
	public void init() {
		// Comparing an Integer with == 0 unboxes it, so a null assortType throws
		// NullPointerException before any label is set.
		if(assortType == 0){
			setSuitStr("配套");
		}else if(assortType == 1){
			setSuitStr("非配套");
		}
		// A null status throws here, after suitStr has already been set.
		if(status == 0){
			setStatusStr("取消使用");
		}else if(status == 1){
			setStatusStr("正常使用");
		}
		// A null basicPackType throws here, after suitStr and statusStr have been set.
		if(basicPackType == 0){
			setTypeStr("内包材");
		}else if(basicPackType == 1){
			setTypeStr("外包材");
		}
	}


	/**采购单是否可以修改 true可以，false不可以*/
	private Boolean revisability;
	/**
	 * Boxed Boolean, so it has three states; null means it was never set, and per its doc true
	 * means the purchase order can still be edited.
	 */
	public Boolean getRevisability() {
		return revisability;
	}


	public void setRevisability(Boolean revisability) {
		this.revisability = revisability;
	}


	/**采购单包材图片*/
	private List<PackPicture> packPictures;
	/**
	 * Returns the stored picture list reference itself, not a copy.
	 */
	public List<PackPicture> getPackPictures() {
		return packPictures;
	}


	public void setPackPictures(List<PackPicture> packPictures) {
		this.packPictures = packPictures;
	}


	/**
	 * Undocumented label field; init() sets it from assortType.
	 */
	private String suitStr;
	public String getSuitStr() {
		return suitStr;
	}


	public void setSuitStr(String suitStr) {
		this.suitStr = suitStr;
	}


	/**
	 * 配方记录编号
	 */
	private Long id;
	/**
	 * 订单编号
	 */
	private Long orderId;
	/**
	 * The doc comment on id calls it a recipe record number, while orderId holds the order number.
	 */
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


	public Integer getUseType() {
		return useType;
	}


	public void setUseType(Integer useType) {
		this.useType = useType;
	}


	public Integer getAssortType() {
		return assortType;
	}


	public void setAssortType(Integer assortType) {
		this.assortType = assortType;
	}


	public String getProductRemark() {
		return productRemark;
	}


	public void setProductRemark(String productRemark) {
		this.productRemark = productRemark;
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


	/**
	 * orderQuantity, spareQuantity and totalQuantity are stored separately; this class never
	 * computes the total from the other two, so it returns whatever was set.
	 */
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


	/**
	 * Raw status code; per its doc comment, 0 means use cancelled and 1 normal use, and init()
	 * reads it to set statusStr.
	 */
	public Integer getStatus() {
		return status;
	}


	public void setStatus(Integer status) {
		this.status = status;
	}


	public Long getCompanyId() {
		return companyId;
	}


	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}


	public List<Product> getProducts() {
		return products;
	}


	public void setProducts(List<Product> products) {
		this.products = products;
	}

	/**
	 * 产品使用类型
	 */
	private Integer useType;
	/**
	 * 配套类型(0：配套；1：非配套)
	 */
	private Integer assortType;
	/**
	 * 产品备注
	 */
	private String productRemark;
	/**
	 * 基础包材编号
	 */
	private Long basicPackId;
	/**
	 * 基础包材编码
	 */
	private String basicPackCode;
	/**
	 * 基础包材名称
	 */
	private String basicPackName;
	/**
	 * 基础包材类型(0内包材 1外包材)
	 */
	private Integer basicPackType;

	/**
	 * 包材类型编号
	 */
	private Long packtypeId;
	/**
	 * 包材类型名称
	 */
	private String packtypeName;
	/**
	 * 包材规格
	 */
	private String specification;
	/**
	 * 采购数量
	 */
	private Integer orderQuantity;
	/**
	 * 备用数量
	 */
	private Integer spareQuantity;
	/**
	 * 总数量
	 */
	private Integer totalQuantity;
	/**
	 * 包材状态(0取消使用1正常使用)
	 */
	private Integer status;


	/**
	 * 公司编号
	 */
	private Long companyId;

	/**
	 * Products tied to this pack; null until set, and the getter hands out the same list.
	 */
	private List<Product> products;
}

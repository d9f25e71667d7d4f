/*
 * Describes one detail line of a pack receive as a Serializable bean: the basic pack and pack type
 * identifiers, specification, unit, needed quantity and category. It also carries values filled in
 * alongside the stored columns: a list of receive ids, a granted quantity count, a list of
 * PackGrant entries and an understock flag. All fields are nullable and have plain accessors.
 * Nothing here computes understock or grantQuantityCount from the grants, so whoever builds the
 * object must keep them consistent.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 *
 *
 * @ClassName: GetPackReceiveByIdPackReceiveDetailOut
 * @Description: 关联明细
 *
 */

public class GetPackReceiveByIdPackReceiveDetailOut implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks deserialization of older serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	private Long id;

	/**
	 * PACKRECEIVEID 领用单ID
	 */
	private Long packReceiveId;

	/**
	 * PACKRECEIVEIDS 领用单IDs
	 */
	private List<Long> packReceiveIds;

	/**
	 * BASICPACKID 基础司令包ID
	 */
	private Long basicPackId;

	/**
	 * BASICPACKCODE 基础司令包编号
	 */
	private String basicPackCode;

	/**
	 * BASICPACKNAME 基础司令包名称
	 */
	private String basicPackName;

	/**
	 * PACKTYPEID 司令包类型ID（与基础司令包ID关联）
	 */
	private Long packtypeId;

	/**
	 * PACKTYPENAME 司令包类型名称
	 */
	private String packtypeName;

	/**
	 * SPECIFICATION 型号
	 */
	private String specification;

	/**
	 * UNIT 计量单位
	 */
	private Long unit;

	/**
	 * UNITNAME 单位名称
	 */
	private String unitName;

	/**
	 * NEEDQUANTITY 需求数量
	 */
	private Integer needQuantity;

	/**
	 * ASSORTTYPE 类别
	 */
	private Integer assortType;

	/**
	 * COMPANYID 公司Id
	 */
	private Long companyId;

	/**
	 * 伞下调入过的领用总数
	 */
	private Integer grantQuantityCount;

	/**
	 * 关联细项
	 */
	private List<PackGrant> packGrants;

	/**
	 * 领用不足
	 */
	private Boolean understock;

	/**
	 * assortType is an Integer code with no meaning attached in this class.
	 */
	public Integer getAssortType() {
		return assortType;
	}

	public void setAssortType(Integer assortType) {
		this.assortType = assortType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPackReceiveId() {
		return packReceiveId;
	}

	public void setPackReceiveId(Long packReceiveId) {
		this.packReceiveId = packReceiveId;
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
	 * unit is a Long id, while unitName holds its display text; the two are set separately and
	 * never checked against each other.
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
	 * needQuantity may be null, and nothing here compares it with grantQuantityCount.
	 */
	public Integer getNeedQuantity() {
		return needQuantity;
	}

	public void setNeedQuantity(Integer needQuantity) {
		this.needQuantity = needQuantity;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Holds a count supplied by the caller, not a sum computed from packGrants.
	 */
	public Integer getGrantQuantityCount() {
		return grantQuantityCount;
	}

	public void setGrantQuantityCount(Integer grantQuantityCount) {
		this.grantQuantityCount = grantQuantityCount;
	}

	public List<PackGrant> getPackGrants() {
		return packGrants;
	}

	/**
	 * Stores the caller's list reference directly.
	 */
	public void setPackGrants(List<PackGrant> packGrants) {
		this.packGrants = packGrants;
	}

	/**
	 * Returns a Boolean, so callers must handle null as well as true and false.
	 */
	public Boolean getUnderstock() {
		return understock;
	}

	public void setUnderstock(Boolean understock) {
		this.understock = understock;
	}

	/**
	 * packReceiveIds sits alongside the single packReceiveId. Neither setter updates the other, so
	 * the two can disagree.
	 */
	public List<Long> getPackReceiveIds() {
		return packReceiveIds;
	}

	public void setPackReceiveIds(List<Long> packReceiveIds) {
		this.packReceiveIds = packReceiveIds;
	}

	/**
	 * Static accessor returning the serialization constant 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}

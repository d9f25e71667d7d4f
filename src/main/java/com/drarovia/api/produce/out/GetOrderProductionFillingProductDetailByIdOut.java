/*
 * Holds the detail of one product in a filling order for output: quantities, the requirement text,
 * the product's identity and specification, status flags, and its pictures. It is a plain
 * serializable holder with no logic of its own; callers set each field and read it back unchanged.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.sale.out.ProductPicture;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 灌装内包装 出参
 *
 */
public class GetOrderProductionFillingProductDetailByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	//灌装数量
	private Integer fillingQuantity;
	// 是否显示图片
	private boolean isShowImage;
	// 灌装要求
	private String orderRequire;
	// 产品名称
	private String productName;
	// 半成品id
	private Long productProductionId;
	// 产品id
	private Long productId;
	// 灌装总数量
	private Integer totalQuantity;
	// 产品规格
	private String specification;
	// 是否可以接收包材包装容器
	private Boolean canReceiveHalfStorage;
	// 灌装状态
	private Integer fillingStatus;
	
	/**
	 * The setter stores the list reference it is given without copying it, so later changes to the
	 * caller's list show up here as well.
	 */
	private List<ProductPicture> productPictures;
	public Integer getFillingQuantity() {
		return fillingQuantity;
	}
	public void setFillingQuantity(Integer fillingQuantity) {
		this.fillingQuantity = fillingQuantity;
	}
	
	/**
	 * The field is a primitive boolean named isShowImage, so its accessors are isShowImage and
	 * setShowImage. It reads false when never set.
	 */
	public boolean isShowImage() {
		return isShowImage;
	}
	public void setShowImage(boolean isShowImage) {
		this.isShowImage = isShowImage;
	}
	public String getOrderRequire() {
		return orderRequire;
	}
	public void setOrderRequire(String orderRequire) {
		this.orderRequire = orderRequire;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public Long getProductProductionId() {
		return productProductionId;
	}
	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}
	public Long getProductId() {
		return productId;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public Integer getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(Integer totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	
	/**
	 * A boxed Boolean, unlike isShowImage, so it stays null until set. Callers must handle null
	 * before unboxing it into a boolean.
	 */
	public Boolean getCanReceiveHalfStorage() {
		return canReceiveHalfStorage;
	}
	public void setCanReceiveHalfStorage(Boolean canReceiveHalfStorage) {
		this.canReceiveHalfStorage = canReceiveHalfStorage;
	}
	
	public Integer getFillingStatus() {
		return fillingStatus;
	}
	public void setFillingStatus(Integer fillingStatus) {
		this.fillingStatus = fillingStatus;
	}
	public List<ProductPicture> getProductPictures() {
		return productPictures;
	}
	public void setProductPictures(List<ProductPicture> productPictures) {
		this.productPictures = productPictures;
	}
	/**
	 * Static accessor that returns the serialization id constant 1L and reads no instance state.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
	
	
	
	
	
	
}

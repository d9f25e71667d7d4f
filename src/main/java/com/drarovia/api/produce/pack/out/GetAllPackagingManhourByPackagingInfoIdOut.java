/*
 * Serializable result that bundles the man-hour entries of the outer packaging steps with one
 * signature image, its signing date as a Long and a BigDecimal total duration. Every member is a
 * plain get/set pair over its field. The total is stored on its own and is not summed from the
 * list here, so whoever fills the object sets both.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.PackagingManhour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <p>外包装工序工时输出</p>
 */
public class GetAllPackagingManhourByPackagingInfoIdOut implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 人员签名图片
	 */
	private String manhourSignatureImg;
	
	/**
	 * 人员签名日期
	 */
	private Long manhourSignatureDate;
	
	/**
	 * 外包装工序工时集合
	 */
	private List<PackagingManhour> packagingManhours;
	
	/**
	 * 外包装工序总工时
	 */
	private BigDecimal totalDuration;

	public String getManhourSignatureImg() {
		return manhourSignatureImg;
	}

	public void setManhourSignatureImg(String manhourSignatureImg) {
		this.manhourSignatureImg = manhourSignatureImg;
	}

	public Long getManhourSignatureDate() {
		return manhourSignatureDate;
	}

	public void setManhourSignatureDate(Long manhourSignatureDate) {
		this.manhourSignatureDate = manhourSignatureDate;
	}

	public List<PackagingManhour> getPackagingManhours() {
		return packagingManhours;
	}

	public void setPackagingManhours(List<PackagingManhour> packagingManhours) {
		this.packagingManhours = packagingManhours;
	}

	/**
	 * Returns null until setTotalDuration is called.
	 */
	public BigDecimal getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(BigDecimal totalDuration) {
		this.totalDuration = totalDuration;
	}

	
}

package com.drarovia.api.produce.pack.in;

import com.drarovia.api.produce.in.AddPackagingProcessImgJoin;

import java.io.Serializable;
import java.util.List;

/**
 * 包装工序节点实体类
 */
public class AddPackagingProcessJoin implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 总包工单表主键
	 * 
	 * 此字段不能为空
	 */
	private Long packagingInfoId;

	/**
	 * 名称（包装过程节点）
	 * 
	 * 此字段不能为空
	 */
	private String name;

	/**
	 * 包装工序节点图片附件
	 */
	private List<AddPackagingProcessImgJoin> addPackagingProcessImgJoins;

	/**
	 * packagingInfoId and name are marked required. Both are reference types, so null is still
	 * accepted here.
	 */
	public Long getPackagingInfoId() {
		return packagingInfoId;
	}

	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The image type comes from com.drarovia.api.produce.in. The list stays null until it is set and is
	 * returned without copying.
	 */
	public List<AddPackagingProcessImgJoin> getAddPackagingProcessImgJoins() {
		return addPackagingProcessImgJoins;
	}

	public void setAddPackagingProcessImgJoins(
			List<AddPackagingProcessImgJoin> addPackagingProcessImgJoins) {
		this.addPackagingProcessImgJoins = addPackagingProcessImgJoins;
	}

}

/*
 * Serializable link row tying a packaging info record to one material grant, with a needed
 * quantity and company.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingPackGrant implements Serializable{
	//包装领取单关联领料单列表
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long packagingInfoId;//包装信息表id
	private Long grantId;//领料单id
	private Integer needWeight;//领取数量
	private Long companyId;//所属单位
}

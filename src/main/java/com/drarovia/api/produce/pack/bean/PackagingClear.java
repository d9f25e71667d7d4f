/*
 * Serializable record of one clearance step for a packaging info record: operator and reviewer
 * signature times and image paths, a before-or-after type flag, and a company scope.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingClear implements Serializable{
	//包装清场
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long operateSignatureDate;
    private String operateSignatureImg;
	private Long checkSignatureDate;//复核员签字时间
	private String checkSignatureImg;//复核员签字图片路径
	private Integer type;//类型:0生产前清场，1生产后清场
	private Long packagingInfoId;//包装信息表id
	private Long companyId;//所属单位
	private Long createDate;//添加时间
}

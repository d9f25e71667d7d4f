/*
 * Serializable work-hour row for one employee and process on a packaging info record. It holds
 * normal and overtime durations as BigDecimal. init turns both durations into display strings
 * through MathUtil.stripTrailingZeros. A null duration becomes the literal "0" without calling
 * MathUtil, so both string fields are non-null after init. totalDuration, processList and sort are
 * not touched by init.
 */
package com.drarovia.api.produce.pack.bean;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PackagingManhour implements Serializable{
	//包装工时清场
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long packagingInfoId;//包装信息表id
	private Long userId;//员工id
	private String userName;//名字
	private String process;//工序
	private String signatureImg;//签字图片路径
	private BigDecimal normalDuration;//正常生产时间
	/**
	 * Filled only by init. Before init runs, it is null even when normalDuration is set.
	 */
	private String normalDurationStr;//拼接保留几位小数的
	private BigDecimal outDuration;//加班生产时间
	private String outDurationStr;
	/**
	 * init does not derive this from normalDuration and outDuration; it holds whatever a caller
	 * sets.
	 */
	private BigDecimal totalDuration;//累计结果：按 单 累计
	private Long companyId;//所属单位
	private Long createDate;//添加时间
	/**
	 * A primitive int, so it reads as 0 when never set.
	 */
	private int sort;
	/**
	 * No code here links this list to the single process field; each is set on its own.
	 */
	private List<String> processList;
	public List<String> getProcessList() {
		return processList;
	}
	public void setProcessList(List<String> processList) {
		this.processList = processList;
	}
	
	/**
	 * Call init after the durations are loaded. Setting a duration later leaves the matching
	 * string stale until init runs again.
	 */
	public void init(){
		if(null !=this.outDuration){
			setOutDurationStr(MathUtil.stripTrailingZeros(this.outDuration));
		}else{
			setOutDurationStr("0");
		}
		if(null !=this.normalDuration){
			setNormalDurationStr(MathUtil.stripTrailingZeros(this.normalDuration));
		}else{
			setNormalDurationStr("0");
		}
	}
	public String getOutDurationStr() {
		return outDurationStr;
	}
	public void setOutDurationStr(String outDurationStr) {
		this.outDurationStr = outDurationStr;
	}
	public String getNormalDurationStr() {
		return normalDurationStr;
	}
	public void setNormalDurationStr(String normalDurationStr) {
		this.normalDurationStr = normalDurationStr;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public BigDecimal getTotalDuration() {
		return totalDuration;
	}
	public void setTotalDuration(BigDecimal totalDuration) {
		this.totalDuration = totalDuration;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPackagingInfoId() {
		return packagingInfoId;
	}
	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public String getSignatureImg() {
		return signatureImg;
	}
	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}
	public BigDecimal getNormalDuration() {
		return normalDuration;
	}
	public void setNormalDuration(BigDecimal normalDuration) {
		this.normalDuration = normalDuration;
	}
	public BigDecimal getOutDuration() {
		return outDuration;
	}
	public void setOutDuration(BigDecimal outDuration) {
		this.outDuration = outDuration;
	}
    public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	
}

/*
 * Serializable packaging record that carries order, equipment, signature and timing data, and that
 * prepares its own list-display fields. The three init methods, init, initByFirst and
 * initByRechcek, each write mCreateDateStr and mFinishDateStr from createDate and finishDate
 * through DateUtil. Each then picks an operation label from status. Callers must fill createDate,
 * finishDate and status before calling one of them, because the derived fields are computed once
 * and not kept in step. Whichever init runs last decides the date format and label set.
 */
package com.drarovia.api.produce.pack.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.PackEditStatus;

import java.io.Serializable;

public class PackagingInfo implements Serializable{
	//包装信息
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long organizationId;// 生产组id
	private String code;//包装编号批次
	/**
	 * Stays an Integer so it can be null, but init unboxes it, so a null status makes init throw.
	 */
	private Integer status;//1包装单确认0草稿
	private Long orderPackagingId;//包装调度单id
	/**
	 * A derived display label that init, initByFirst and initByRechcek each overwrite, so any
	 * value set beforehand is lost.
	 */
	private String operation;//操作是否是再次编辑 编辑和详情
	private String orderCode;//订单编号
	private String orderName;//订单名称
    private Long assemblyEquipmentId;//型号
    private String assemblyEquipmentCode;//组装设备编号
	private String assemblyEquipmentName;//组装设备名称
    private String packagingEquipmentCodeList;//包装设备编号
    private String packagingEquipmentNameList;//包装设备名称	
	private Long sprayEquipmentId;
    private String sprayEquipmentCode;//喷码设备编号
    private String sprayEquipmentName;//喷码设备名称
    private Long checkAffirmUserSignatureDate;//质量确认员签字时间
    private String checkAffirmUserSignatureImg;//质量确认员签字图片路径
    private Long affirmUserSignatureDate;//生产确认员签字时间
    private String affirmUserSignatureImg;//生产确认员签字图片路径
    private String createUserName;//制单员名称
    private Long createUserId;//制单员id
    private Long createDate;
    private Long finishDate;
    private Integer packagingQuantity;//包装数量 
	private String video;//包装监视图ID
	private Long checkUserSignatureDate;//复核员签字时间
    private String checkUserSignatureImg;//复核员签字图片路径
   
    private Long companyId;//所属单位
	/**
	 * Derived from createDate by whichever init method ran last. It goes stale if createDate
	 * changes afterwards.
	 */
	private String mCreateDateStr;//制单日期
	private String mFinishDateStr;//预计完成日期
    /**
     * A primitive int, so it defaults to 0 when never set, unlike the Long and Integer fields,
     * which default to null.
     */
    private int sort;//排序用
    
    public Long getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	/**
	 * Formats both dates with getDateYYYYMMDD_java and then chooses between two labels by status
	 * alone. No other field affects the label.
	 */
	public void init(){
		setmCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
		setmFinishDateStr(DateUtil.getDateYYYYMMDD_java(this.finishDate));
		// Comparing with the int 7 unboxes status, so a null status throws NullPointerException.
		// Status 7 gets the detail label. Every other value, such as 0 for draft or 1 for
		// confirmed, gets the continue label.
		if(this.status != 7){//7强制结束
			setOperation("继续");//继续编辑
		}else{
			setOperation("详情");//没有权限再次编辑
		}
		
	}
	/**
	 * Same flow as init, but it formats with getDateYYYYMMDDhhmm_java_. The label is chosen
	 * against PackEditStatus.STEP instead of the literal 7.
	 */
	public void initByFirst(){
		setmCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(this.createDate));
		setmFinishDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(this.finishDate));
		if(this.status == PackEditStatus.STEP.status){
			setOperation("去确认");
		}else{
			// This detail label has spaces inside it, so its text differs from the one init sets.
			// Code that matches labels exactly must accept both forms.
			setOperation("详   情");
		}
	}
	
	/**
	 * Mirrors initByFirst, but it offers the review action only when status equals
	 * PackEditStatus.CONFIRM.status. Every other status, STEP included, falls to the spaced detail
	 * label.
	 */
	public void initByRechcek(){
		setmCreateDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(this.createDate));
		setmFinishDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(this.finishDate));
		if(this.status == PackEditStatus.CONFIRM.status){
			setOperation("去复核");
		}else{
			setOperation("详   情");
		}
	}
	
	public String getmCreateDateStr() {
		return mCreateDateStr;
	}
	public void setmCreateDateStr(String mCreateDateStr) {
		this.mCreateDateStr = mCreateDateStr;
	}
	public String getmFinishDateStr() {
		return mFinishDateStr;
	}
	public void setmFinishDateStr(String mFinishDateStr) {
		this.mFinishDateStr = mFinishDateStr;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Integer getStatus() {
		return status;
	}
	/**
	 * Changing status does not recompute operation; call an init method again to refresh the
	 * label.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Long getOrderPackagingId() {
		return orderPackagingId;
	}
	public void setOrderPackagingId(Long orderPackagingId) {
		this.orderPackagingId = orderPackagingId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}	
	public Long getAssemblyEquipmentId() {
		return assemblyEquipmentId;
	}
	public void setAssemblyEquipmentId(Long assemblyEquipmentId) {
		this.assemblyEquipmentId = assemblyEquipmentId;
	}
	public String getAssemblyEquipmentCode() {
		return assemblyEquipmentCode;
	}
	public void setAssemblyEquipmentCode(String assemblyEquipmentCode) {
		this.assemblyEquipmentCode = assemblyEquipmentCode;
	}
	public String getAssemblyEquipmentName() {
		return assemblyEquipmentName;
	}
	public void setAssemblyEquipmentName(String assemblyEquipmentName) {
		this.assemblyEquipmentName = assemblyEquipmentName;
	}
	public String getPackagingEquipmentCodeList() {
		return packagingEquipmentCodeList;
	}
	public void setPackagingEquipmentCodeList(String packagingEquipmentCodeList) {
		this.packagingEquipmentCodeList = packagingEquipmentCodeList;
	}
	public String getPackagingEquipmentNameList() {
		return packagingEquipmentNameList;
	}
	public void setPackagingEquipmentNameList(String packagingEquipmentNameList) {
		this.packagingEquipmentNameList = packagingEquipmentNameList;
	}	
	
	public Long getSprayEquipmentId() {
		return sprayEquipmentId;
	}
	public void setSprayEquipmentId(Long sprayEquipmentId) {
		this.sprayEquipmentId = sprayEquipmentId;
	}
	public String getSprayEquipmentCode() {
		return sprayEquipmentCode;
	}
	public void setSprayEquipmentCode(String sprayEquipmentCode) {
		this.sprayEquipmentCode = sprayEquipmentCode;
	}
	public String getSprayEquipmentName() {
		return sprayEquipmentName;
	}
	public void setSprayEquipmentName(String sprayEquipmentName) {
		this.sprayEquipmentName = sprayEquipmentName;
	}
	public String getAffirmUserSignatureImg() {
		return affirmUserSignatureImg;
	}
	public void setAffirmUserSignatureImg(String affirmUserSignatureImg) {
		this.affirmUserSignatureImg = affirmUserSignatureImg;
	}
	public Long getAffirmUserSignatureDate() {
		return affirmUserSignatureDate;
	}
	public void setAffirmUserSignatureDate(Long affirmUserSignatureDate) {
		this.affirmUserSignatureDate = affirmUserSignatureDate;
	}	
	public String getCheckAffirmUserSignatureImg() {
		return checkAffirmUserSignatureImg;
	}
	public void setCheckAffirmUserSignatureImg(String checkAffirmUserSignatureImg) {
		this.checkAffirmUserSignatureImg = checkAffirmUserSignatureImg;
	}
	public Long getCheckAffirmUserSignatureDate() {
		return checkAffirmUserSignatureDate;
	}
	public void setCheckAffirmUserSignatureDate(Long checkAffirmUserSignatureDate) {
		this.checkAffirmUserSignatureDate = checkAffirmUserSignatureDate;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getCheckUserSignatureImg() {
	    return checkUserSignatureImg;
    }
    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
	    this.checkUserSignatureImg = checkUserSignatureImg;
    }
    public Long getCheckUserSignatureDate() {
	    return checkUserSignatureDate;
    }
    public void setCheckUserSignatureDate(Long checkUserSignatureDate) {
	    this.checkUserSignatureDate = checkUserSignatureDate;
    }
	public Long getFinishDate() {
		return finishDate;
	}
	/**
	 * Does not refresh mFinishDateStr; rerun an init method after changing this.
	 */
	public void setFinishDate(Long finishDate) {
		this.finishDate = finishDate;
	}
	public Integer getPackagingQuantity() {
		return packagingQuantity;
	}
	public void setPackagingQuantity(Integer packagingQuantity) {
		this.packagingQuantity = packagingQuantity;
	}
	public Long getCreateDate() {
		return createDate;
	}
	/**
	 * Does not refresh mCreateDateStr; rerun an init method after changing this.
	 */
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public Long getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	
	
}

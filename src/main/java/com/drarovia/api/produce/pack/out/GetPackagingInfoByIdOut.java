/*
 * Serializable view of one packaging record: its code, status, related order and outer packaging
 * step, the assembly and spray-code equipment by ID, code and name, and the packaging equipment as
 * comma-separated strings. It also holds the signatures with their dates, a video path, finish
 * time, packaged quantity, creator and company. Every member is a plain get/set pair with no
 * checks, so fields stay null until set. The orderId and organizationId fields are declared after
 * some methods, which Java allows, and they behave like the others.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

/**
 * <p>包装单</p>
 */
public class GetPackagingInfoByIdOut implements Serializable {
	
	/**
	 * Fixed at 1L so serialized instances stay readable while the class changes compatibly;
	 * changing it breaks that.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键
	 */
	private Long id;


    /**
	 * 是否问题单
	 */
	private Boolean  isCheck;

    /**
     * 包装单编号
     */
    private String code;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 外包装工序ID
     */
    private Long orderPackagingId;

    /**
     * 外包装工序编号
     */
    private String orderCode;

    /**
     * 外包装工序名称
     */
    private String orderName;

    

    /**
     * 装配设备ID
     */
    private Long assemblyEquipmentId;

    /**
     * 装配设备编号
     */
    private String assemblyEquipmentCode;

    /**
     * 装配设备名称
     */
    private String assemblyEquipmentName;

    /**
     * 包装设备编号集合:多个设备编号,分隔
     */
    private String packagingEquipmentCodeList;

    /**
     * 包装设备名称集合:多个设备名称,分隔
     */
    private String packagingEquipmentNameList;

    /**
     * 喷码设备ID
     */
    private Long sprayEquipmentId;

    /**
     * 喷码设备编号
     */
    private String sprayEquipmentCode;

    /**
     * 喷码设备名称
     */
    private String sprayEquipmentName;

    /**
     * 包装记录签名图片
     */
    private String affirmUserSignatureImg;

    /**
     * 包装记录签名日期
     */
    private Long affirmUserSignatureDate;

    /**
     * 入库单--工艺复核签名
     */
    private String checkAffirmUserSignatureImg;

    /**
     * 入库单--工艺复核签名日期
     */
    private Long checkAffirmUserSignatureDate;
    
    /**
     * 视频路径
     */
    private String video;

    /**
     * 车间责任人员签名图片
     */
    private String checkUserSignatureImg;

    /**
     * 责任人员日期
     */
    private Long checkUserSignatureDate;

    /**
     *  完成时间
     */
    private Long finishDate;
    
    /**
     * 包装数量
     */
    private Integer packagingQuantity;
    
    /**
     * 创建时间
     */
    private Long createDate;

    /**
     * 创建用户ID
     */
    private Long createUserId;
    
    /**
     * 创建用户名称
     */
    private String createUserName;

    /**
     * 企业ID
     */
    private Long companyId;
    
    

	/**
	 * orderId is declared further down; this returns null until setOrderId is called.
	 */
	public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * isCheck is a Boolean wrapper, so it has three states: true, false and null for unset.
     * JavaBean rules accept an is-getter only for primitive boolean, so this get/set pair exposes
     * a property named check.
     */
    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    /**
	 * 包装单对应订单ID
	 */
	private Long orderId ;

	/**
	 * 所属公司orgizationId
	 */
	private Long organizationId;

	/**
	 * organizationId is held apart from companyId, and neither is derived from the other here.
	 */
	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

    /**
     * Primary key of the packaging record; null until set.
     */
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

    /**
     * Integer status whose values are not defined or checked in this class.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * orderPackagingId, orderCode and orderName describe the outer packaging step and are each set
     * on their own.
     */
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

    /**
     * Several codes share one string, separated by commas. Nothing here splits it or keeps it in
     * step with packagingEquipmentNameList, so code that pairs codes with names by position relies
     * on whoever fills both.
     */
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

    /**
     * Spray-code equipment appears as an ID, a code and a name set independently; nothing checks
     * that they describe the same device.
     */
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

    
    /**
     * Packaging-record signature. Its date is in affirmUserSignatureDate and is set separately, so
     * an image may exist without a date or the reverse.
     */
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

    /**
     * Warehouse-entry review signature, distinct from the packaging-record one above, with its own
     * date in checkAffirmUserSignatureDate.
     */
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

	/**
	 * Holds a path string as given; nothing here checks that it points anywhere.
	 */
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * Signature of the workshop's responsible person; checkUserSignatureDate holds its time as a
	 * Long.
	 */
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

    /**
     * Finish time as a Long whose unit is not fixed here; null while unset.
     */
    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }
    
    /**
     * Boxed Integer, so callers must handle null before doing arithmetic with it.
     */
    public Integer getPackagingQuantity() {
        return packagingQuantity;
    }

    public void setPackagingQuantity(Integer packagingQuantity) {
        this.packagingQuantity = packagingQuantity;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * createUserName is stored next to createUserId and is not looked up from it here.
     */
    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Company ID, kept separately from organizationId.
     */
    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    
}

/*
 * Holds one packaging supplier record with its numeric codes, audit fields and certificate list,
 * plus string fields for showing those codes. Each code and its label are separate fields, and
 * setting a code never updates its label. Callers fill a label either directly through the String
 * setter or by passing the code to the int overload, which maps known values to fixed Chinese
 * labels. Unknown codes leave the label as it was. All other members store and return the given
 * value.
 */
package com.drarovia.api.purchase.out;

import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;

import java.io.Serializable;
import java.util.List;

/**
 * 包材供应商类
 */
public class PackSupplier implements Serializable {

	/**
     * 供应商ID
     */
    private Long id;

    /**
     * 供应商类型：0供应商 1生产商
     */
    private Integer merchantType;
    
    /**
     * 供应商类型字符串：供应商/生产商
     */
    private String merchantTypeStr;
    
    /**
     * 供应商代码
     */
    private String code;

    /**
     * 供应商名称
     */
    private String name;

    /**
     * 地址
     */
    private String address;

    /**
     * 公司营业执照电子版
     */
    private String companyCertificateImg;

    /**
     * 公司营业执照有效期
     */
    private Long companyCertificateValidDate;

    /**
     * 联系人姓名
     */
    private String linkman;

    /**
     * 联系人手机
     */
    private String linkmanphone;

    /**
     * 固话
     */
    private String phone;

    /**
     * 传真
     */
    private String fax;    
    
    /**
     * 其他资质pdf
     */
    private String otherCertificatePdf;

    /**
     * 其他资质有效期
     */
    private Long otherCertificateValidDate;

    /**
     * 符合状态： 0 不合格 1合格
     */
    private Integer conformStatus;   
    
    /**
     * 审核状态：0未签名 1未审核 2已审核 3失效
     */
    private Integer checkStatus;
    
    /**
     * 审核通过日期
     */
    private Long decideDate;
    
    /**
     * 不合格原因
     */
    private String fallcause;
    
    /**
     * 供应商属性，0：内、1：外、2：内+外
     */
    private Integer supplierType;    
    
    /**
     * 流程任务的code  
     */
    private String taskCode;
    
    /**
     * 最近编辑时间
     */
    private Long editDate;
    
    /**
     * 最近编辑人id
     */
    private Long editUserId;
    
    /**
     * 最近编辑人
     */
    private String editUserName;    
    
    /**
     * 包材供应商证书集合
     */
    private List<PackSupplierCertificate> packSupplierCertificates; 
    
    /**
     * 公司统一id
     */
    private Long companyId;        
    
    /**
     * 用来标记是否判定为新增，true为新增
     */
    private Boolean redoHistory; 
    
    /**
     * 排序序号
     */
    private int sort;
    
    /**
     * 审核状态字符串
     */
    private String checkStatusStr;
    
    /**
     * 符合状态字符串
     */
    private String conformStatusStr;
    
    /**
     * 供应商属性
     */
    private String supplierTypeStr;
    
    /**
     * 包材供应商管理列表最后更新时间字符串
     */
    private String editDateStr;   
    
    /**
     * 操作
     */
    private String operation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    /**
     * Does not touch merchantTypeStr; pass the same code to setMerchantTypeStr(int) to keep the
     * two in step.
     */
    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyCertificateImg() {
        return companyCertificateImg;
    }

    public void setCompanyCertificateImg(String companyCertificateImg) {
        this.companyCertificateImg = companyCertificateImg;
    }

    public Long getCompanyCertificateValidDate() {
        return companyCertificateValidDate;
    }

    public void setCompanyCertificateValidDate(Long companyCertificateValidDate) {
        this.companyCertificateValidDate = companyCertificateValidDate;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getOtherCertificatePdf() {
        return otherCertificatePdf;
    }

    public void setOtherCertificatePdf(String otherCertificatePdf) {
        this.otherCertificatePdf = otherCertificatePdf;
    }

    public Long getOtherCertificateValidDate() {
        return otherCertificateValidDate;
    }

    public void setOtherCertificateValidDate(Long otherCertificateValidDate) {
        this.otherCertificateValidDate = otherCertificateValidDate;
    }

    public Integer getConformStatus() {
        return conformStatus;
    }

    /**
     * Does not refresh conformStatusStr; see setConformStatusStr(int).
     */
    public void setConformStatus(Integer conformStatus) {
        this.conformStatus = conformStatus;
    }    

    public Integer getCheckStatus() {
        return checkStatus;
    }

    /**
     * Does not refresh checkStatusStr; setCheckStatusStr(int) maps codes 0 to 3 to their labels.
     */
    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }    

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public Integer getSupplierType() {
        return supplierType;
    }

    /**
     * supplierTypeStr stays as it was until setSupplierTypeStr(int) or its String setter is
     * called.
     */
    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
    }

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public Long getEditDate() {
		return editDate;
	}

	/**
	 * editDateStr is filled separately through its own setter; nothing here formats this value
	 * into it.
	 */
	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}

	public Long getEditUserId() {
		return editUserId;
	}

	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}

	public String getEditUserName() {
		return editUserName;
	}

	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Being a Boolean, this can be null as well as true or false, so callers testing it in a
	 * condition must handle null first.
	 */
	public Boolean getRedoHistory() {
		return redoHistory;
	}

	public void setRedoHistory(Boolean redoHistory) {
		this.redoHistory = redoHistory;
	}

	public List<PackSupplierCertificate> getPackSupplierCertificates() {
		return packSupplierCertificates;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through this object.
	 */
	public void setPackSupplierCertificates(List<PackSupplierCertificate> packSupplierCertificates) {
		this.packSupplierCertificates = packSupplierCertificates;
	}

	/**
	 * A primitive int, so an unset sort reads as 0, never null.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getMerchantTypeStr() {
		return merchantTypeStr;
	}

	public void setMerchantTypeStr(String merchantTypeStr) {
		this.merchantTypeStr = merchantTypeStr;
	}
	
	/**
	 * Overload taking the code, where 0 and 1 map to the two merchant labels. An Integer argument
	 * such as getMerchantType() resolves here by unboxing, so a null code throws
	 * NullPointerException, while a null String literal goes to the other overload.
	 */
	public void setMerchantTypeStr(int merchantType) {
		// Codes other than 0 and 1 match no case, so merchantTypeStr keeps its previous value, or
		// null if it was never set.
		switch (merchantType) {
		case 0:			
			merchantTypeStr = "供应商";
			break;
		case 1:			
			merchantTypeStr = "生产商";
			break;			
		}
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}
	
	/**
	 * Maps check codes 0 to 3 to four status labels; the same unboxing rule as
	 * setMerchantTypeStr(int) applies to Integer arguments.
	 */
	public void setCheckStatusStr(int checkStatus) {
		// Any other code, such as 4, falls through without changing checkStatusStr.
		switch (checkStatus) {
		case 0:			
			checkStatusStr = "未签名";
			break;
		case 1:			
			checkStatusStr = "未审核";
			break;
		case 2:			
			checkStatusStr = "已审核";
			break;	
		case 3:			
			checkStatusStr = "失效";
			break;	
		}
	}

	public String getConformStatusStr() {
		return conformStatusStr;
	}

	public void setConformStatusStr(String conformStatusStr) {
		this.conformStatusStr = conformStatusStr;
	}
	
	/**
	 * Only 0 and 1 are mapped; 2 or a negative code leaves conformStatusStr unchanged.
	 */
	public void setConformStatusStr(int conformStatus) {
		switch (conformStatus) {
		case 0:			
			conformStatusStr = "不合格";
			break;
		case 1:			
			conformStatusStr = "合格";
			break;
		}
	}

	public String getSupplierTypeStr() {
		return supplierTypeStr;
	}

	public void setSupplierTypeStr(String supplierTypeStr) {
		this.supplierTypeStr = supplierTypeStr;
	}
	
	/**
	 * Maps 0, 1 and 2 to the inner, outer and combined packaging labels; 2 is its own code, not
	 * the sum of 0 and 1.
	 */
	public void setSupplierTypeStr(int supplierType) {
		// Other codes leave supplierTypeStr as it was.
		switch (supplierType) {
		case 0:			
			supplierTypeStr = "内包材";
			break;
		case 1:			
			supplierTypeStr = "外包材";
			break;
		case 2:			
			supplierTypeStr = "内包材+外包材";
			break;
		}
	}

	public String getEditDateStr() {
		return editDateStr;
	}

	/**
	 * The only way editDateStr gets a value; it is not derived from editDate.
	 */
	public void setEditDateStr(String editDateStr) {
		this.editDateStr = editDateStr;
	}

	public String getOperation() {
		return operation;
	}

	/**
	 * Holds a free-form string for the caller; nothing in this class reads it.
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}
    
}

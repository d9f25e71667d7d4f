/*
 * Serializable result for one packaging record's process-review signatures: the packaging-record
 * signature image and the warehouse-entry signature image. It also carries a tail-pack smear flag
 * and five batch number parts (a prefix, three middle parts and a suffix). The parts are stored
 * separately, and nothing here joins them into a batch number.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

/**
 * <p>工艺复核人员签名</p>
 */
public class GetPackagingInfoAffirmUserSignatureByIdOut implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 包装单主键
	 */
	private Long id;
	
	/**
	 * 尾包涂抹是否开启   true开启  false 关闭
     */
    private boolean isSmear; 
	
	/**
     * 批号前缀  
     */
    private String prefix; 
    
    /**
     * 批号中间前缀 
     */
    private String oneBody;
    
    /**
     * 批号中间中部
     */
    private String twoBody;
    
    /**
     *  批号中间后部
     */
    private String threeBody;
    
    /**
     * 批号后缀
     */
    private String suffix;


	/**
	 * 包装记录--工艺复核签名
	 */
	 private String affirmUserSignatureImg;
	 
	 /**
	  * 入库单--工艺复核签名
	  */
	 private String checkAffirmUserSignatureImg;


	 /**
	  * isSmear is a primitive boolean, so it reads false until set; with this is/set pair,
	  * JavaBean introspection sees a property named smear, not isSmear.
	  */
	 public boolean isSmear() {
	     return isSmear;
	 }

	 public void setSmear(boolean isSmear) {
	     this.isSmear = isSmear;
	 }

	/**
	 * Signature for the packaging record, separate from checkAffirmUserSignatureImg, which belongs
	 * to the warehouse-entry form.
	 */
	public String getAffirmUserSignatureImg() {
		return affirmUserSignatureImg;
	}


	public void setAffirmUserSignatureImg(String affirmUserSignatureImg) {
		this.affirmUserSignatureImg = affirmUserSignatureImg;
	}


	public String getCheckAffirmUserSignatureImg() {
		return checkAffirmUserSignatureImg;
	}


	public void setCheckAffirmUserSignatureImg(String checkAffirmUserSignatureImg) {
		this.checkAffirmUserSignatureImg = checkAffirmUserSignatureImg;
	}


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

    /**
     * prefix, oneBody, twoBody, threeBody and suffix are each null until set, so code assembling a
     * batch number has to handle missing parts.
     */
    public String getPrefix() {
        return prefix;
    }
    
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    
    public String getOneBody() {
        return oneBody;
    }
    
    public void setOneBody(String oneBody) {
        this.oneBody = oneBody;
    }
    
    public String getTwoBody() {
        return twoBody;
    }
    
    public void setTwoBody(String twoBody) {
        this.twoBody = twoBody;
    }
    
    public String getThreeBody() {
        return threeBody;
    }
    
    public void setThreeBody(String threeBody) {
        this.threeBody = threeBody;
    }
    
    public String getSuffix() {
        return suffix;
    }
    
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
	
}

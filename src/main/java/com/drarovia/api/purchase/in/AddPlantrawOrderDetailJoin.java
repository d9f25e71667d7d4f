/*
 * Serializable bean for one plantraw order detail line: plantraw and supplier identity, an applied
 * total weight, a purchase weight, linked apply-detail ids and a selection flag, plus display
 * strings. Callers set the raw fields through setters first. init() then fills the display fields
 * goodsName, chineseName, subscribeWeightStr and purchaseWeightStr from them, so getters for those
 * return null until init() runs. The remaining display and price fields are plain properties with
 * no logic.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AddPlantrawOrderDetailJoin implements Serializable {

	private static final long serialVersionUID = 1L;	
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * Flag read by init(): 0 shows the real name and description, and any other value masks both.
     * It must be non-null before init(), because comparing it with 0 unboxes it.
     */
    private  Integer _private;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    private BigDecimal applyTotalWeight;
    private List<Long> plantrawApplyDetailIds;
    /**
     * Selection flag, false by default; the isCheck/setCheck pair makes the bean property name
     * "check".
     */
    private boolean isCheck=false;//是否选中

    
    public Long getPlantrawId() {
		return plantrawId;
	}



	public void setPlantrawId(Long plantrawId) {
		this.plantrawId = plantrawId;
	}



	public String getPlantrawDescription() {
		return plantrawDescription;
	}



	public void setPlantrawDescription(String plantrawDescription) {
		this.plantrawDescription = plantrawDescription;
	}



	public String getPlantrawCode() {
		return plantrawCode;
	}



	public void setPlantrawCode(String plantrawCode) {
		this.plantrawCode = plantrawCode;
	}



	public String getPlantrawName() {
		return plantrawName;
	}



	public void setPlantrawName(String plantrawName) {
		this.plantrawName = plantrawName;
	}



	public Integer getPrivate() {
		return _private;
	}



	public void setPrivate(Integer _private) {
		this._private = _private;
	}



	public Long getSupplierId() {
		return supplierId;
	}



	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}



	public String getSupplierName() {
		return supplierName;
	}



	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}



	public String getSupplierCode() {
		return supplierCode;
	}



	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}


	public BigDecimal getApplyTotalWeight() {
		return applyTotalWeight;
	}



	public void setApplyTotalWeight(BigDecimal applyTotalWeight) {
		this.applyTotalWeight = applyTotalWeight;
	}



	public BigDecimal getPurchaseWeight() {
		return purchaseWeight;
	}



	public void setPurchaseWeight(BigDecimal purchaseWeight) {
		this.purchaseWeight = purchaseWeight;
	}



	public List<Long> getPlantrawApplyDetailIds() {
		return plantrawApplyDetailIds;
	}



	public void setPlantrawApplyDetailIds(List<Long> plantrawApplyDetailIds) {
		this.plantrawApplyDetailIds = plantrawApplyDetailIds;
	}



	public boolean isCheck() {
		return isCheck;
	}



	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}



	/**
	 * 采购重量
	 */
	private BigDecimal purchaseWeight;
    

    /**
     * Derives display values from the current raw fields and overwrites the four display fields on
     * each call, so call it after the setters.
     */
    public void init(){
		
		// Real names go out only when the flag is exactly 0; otherwise both display fields get the
		// fixed placeholder text.
		if(this._private==0){
			setGoodsName(this.plantrawName);
			setChineseName(this.plantrawDescription);
		}else{
			setGoodsName("保密");
			setChineseName("保密");
		}
		// The weight is divided by 1000 and trimmed for display. For example, 2500 gives "2.5",
		// and 10000 gives 1E+1 after stripTrailingZeros, which toPlainString turns into "10".
		// Null, zero or negative weights show as "0". Dividing by 1000 always ends in a finite
		// decimal, so divide needs no rounding mode.
		if(this.applyTotalWeight!=null&&this.applyTotalWeight.compareTo(new BigDecimal(0))>0){
			setSubscribeWeightStr(this.applyTotalWeight.divide(new BigDecimal("1000")).stripTrailingZeros().toPlainString());
		}else{
			setSubscribeWeightStr("0");
		}
		// Same conversion for the purchase weight; for example, 750 becomes "0.75".
		if(this.purchaseWeight!=null&&this.purchaseWeight.compareTo(new BigDecimal(0))>0){
			setPurchaseWeightStr(this.purchaseWeight.divide(new BigDecimal("1000")).stripTrailingZeros().toPlainString());
		}else{
			setPurchaseWeightStr("0");
		}
	}
    
	//采购数量
	private String purchaseWeightStr;
	
	
  /**
   * sort, planDateStr, purchaseStatusStr, putStatusStr and putWeightStr are not touched by init()
   * and stay as the caller sets them.
   */
  private int sort;
  private String goodsName;
  private String chineseName;

  private String subscribeWeightStr;

private String planDateStr;
	
	private String purchaseStatusStr;
	private String putStatusStr;
	
	
	private String putWeightStr;
	
	
	/**
	 * Prices are Long values, unlike the BigDecimal weights, and this class computes neither;
	 * totalPrice is not derived from purchasePrice.
	 */
	private Long purchasePrice;
    
    private Long totalPrice;

	public String getPurchaseWeightStr() {
		return purchaseWeightStr;
	}



	public void setPurchaseWeightStr(String purchaseWeightStr) {
		this.purchaseWeightStr = purchaseWeightStr;
	}



	public int getSort() {
		return sort;
	}



	public void setSort(int sort) {
		this.sort = sort;
	}



	public String getGoodsName() {
		return goodsName;
	}



	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}



	public String getChineseName() {
		return chineseName;
	}



	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}



	public String getSubscribeWeightStr() {
		return subscribeWeightStr;
	}



	public void setSubscribeWeightStr(String subscribeWeightStr) {
		this.subscribeWeightStr = subscribeWeightStr;
	}



	public String getPlanDateStr() {
		return planDateStr;
	}



	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}



	public String getPurchaseStatusStr() {
		return purchaseStatusStr;
	}



	public void setPurchaseStatusStr(String purchaseStatusStr) {
		this.purchaseStatusStr = purchaseStatusStr;
	}



	public String getPutStatusStr() {
		return putStatusStr;
	}



	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}



	public String getPutWeightStr() {
		return putWeightStr;
	}



	public void setPutWeightStr(String putWeightStr) {
		this.putWeightStr = putWeightStr;
	}



	public Long getPurchasePrice() {
		return purchasePrice;
	}



	public void setPurchasePrice(Long purchasePrice) {
		this.purchasePrice = purchasePrice;
	}



	public Long getTotalPrice() {
		return totalPrice;
	}



	public void setTotalPrice(Long totalPrice) {
		this.totalPrice = totalPrice;
	}


}

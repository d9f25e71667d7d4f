/*
 * Holds one order detail record as a serializable transfer object: raw fields are filled through
 * setters, then init derives display strings from them. Callers set _private, putStatus, the three
 * weights, createDate and the two prices, then call init, which writes goodsName, chineseName,
 * putStatusStr, the three weight strings, createDateStr and the two price strings. No raw-field
 * setter refreshes those derived strings, so they reflect only the values present at the last init
 * call. The nested lists of apply details and put records pass through untouched.
 */
package com.drarovia.api.purchase.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetPlantrawOrderDetailByIdOut implements Serializable {
    /**
     * An explicit id keeps the serialized form from depending on an id derived from the class
     * shape; keep it unchanged while older serialized data must still load.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long plantrawOrderId;
    private String orderCode;
    private Long createDate;
    private Long planDate;
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * Must be non-null before init runs, because init unboxes it to compare it with 0.
     */
    private Integer _private;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    /**
     * Raw weight as stored; init writes it at one-thousandth scale into subscribeWeightStr, not
     * into a field with a matching name.
     */
    private BigDecimal applyTotalWeight;
    private String subscribeWeightStr;
    private BigDecimal purchaseWeight;
    private String purchaseWeightStr;
    /**
     * Must be non-null before init runs, since comparing it with 0 and 1 unboxes it; init maps it
     * to putStatusStr.
     */
    private Integer putStatus;
    private String putStatusStr;
    private BigDecimal putWeight;
    private String putWeightStr;
    private Long allDate;
    private Long companyId;
    private List<PlantrawApplyDetail> plantrawApplyDetails;
    private List<PlantrawPutInfo> plantrawPutInfos;
    /**
     * Never read by init; it is carried exactly as set, separately from putWeight.
     */
    private BigDecimal putWeightCount;
    /**
     * Primitive, so it is 0 when never set, while the boxed fields stay null.
     */
    private int sort;
    private String chineseName;
    private String goodsName;
    private String createDateStr;
    /**
     * A whole number of hundredths, where -1 or null means no price; init renders it into
     * purchasePriceStr.
     */
    private Long purchasePrice;
    private String purchasePriceStr;
    private Long totalPrice;
    private String totalPriceStr;
    /**
     * Every new instance starts with this label; setOperation can replace it, and init never
     * touches it.
     */
    private String operation="详情";
    /*数据初始化*/
    public void init() {
        /*保密信息*/
        if(_private==0){
            // Only an exact 0 copies the stored name and description; 1, negative numbers and any
            // other value all take the "保密" branch.
            this.setGoodsName(plantrawName);
            this.setChineseName(plantrawDescription);
        }else {
            this.setGoodsName("保密");
            this.setChineseName("保密");
        }
        // Only 0 and 1 get their own text; every other status, including 2 or a negative value,
        // falls through to "全回".
        if(putStatus==0){
            this.setPutStatusStr("未回");
        }else if(putStatus==1){
            this.setPutStatusStr("部分回");
        }else {
            this.setPutStatusStr("全回");
        }
        // Null, zero and negative weights all show "0". Dividing a positive value by 1000 always
        // gives an exact decimal, so the divide needs no rounding mode and cannot throw. For
        // example, 2500.00 becomes 2.50 before MathUtil.stripTrailingZeros builds the string.
        if(this.putWeight!=null&&this.putWeight.compareTo(new BigDecimal(0))>0){
            this.setPutWeightStr(MathUtil.stripTrailingZeros(this.putWeight.divide(new BigDecimal("1000"))));
        }else {
            this.setPutWeightStr("0");
        }
        if(this.purchaseWeight!=null&&this.purchaseWeight.compareTo(new BigDecimal(0))>0){
            this.setPurchaseWeightStr(MathUtil.stripTrailingZeros(this.purchaseWeight.divide(new BigDecimal("1000"))));
        }else {
            this.setPurchaseWeightStr("0");
        }
        // Unlike the two weights above, a missing or non-positive apply weight shows "-" rather
        // than "0".
        if(this.applyTotalWeight!=null&&this.applyTotalWeight.compareTo(new BigDecimal(0))>0){
            this.setSubscribeWeightStr(MathUtil.stripTrailingZeros(this.applyTotalWeight.divide(new BigDecimal("1000"))));
        }else {
            this.setSubscribeWeightStr("-");
        }
        // The string is rebuilt from createDate on each init call, so createDate has to be set
        // first.
        this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));

        // Comparing the Long with the int literal -1 unboxes it, so this is a numeric test and not
        // a reference test; the null check has to come first, or the unboxing would fail. Both
        // null and -1 show "暂无价格", while any other value, negatives included, is formatted.
        if(this.purchasePrice==null||this.purchasePrice==-1){
          this.setPurchasePriceStr("暂无价格");
        }else {
            // Hundredths become a two-place string: 12345 gives 123.45 and 7 gives 0.07. Floor
            // rounding never takes effect, because a whole number divided by 100 fits in two
            // decimal places exactly.
            this.setPurchasePriceStr(new BigDecimal(this.purchasePrice).divide(new BigDecimal(100),2, BigDecimal.ROUND_FLOOR).toString());
        }
        // Same rule as purchasePrice: null or -1 gives "暂无价格", and any other value is read as
        // hundredths, so 500 shows as 5.00.
        if(this.totalPrice==null||this.totalPrice==-1){
            this.setTotalPriceStr("暂无价格");
        }else {
            this.setTotalPriceStr(new BigDecimal(this.totalPrice).divide(new BigDecimal(100),2, BigDecimal.ROUND_FLOOR).toString());
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawOrderId() {
        return plantrawOrderId;
    }

    public void setPlantrawOrderId(Long plantrawOrderId) {
        this.plantrawOrderId = plantrawOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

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

    /**
     * The accessor pair uses a name that differs from the field, so JavaBeans introspection sees a
     * property named private.
     */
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

    public Integer getPutStatus() {
        return putStatus;
    }

    public void setPutStatus(Integer putStatus) {
        this.putStatus = putStatus;
    }

    public BigDecimal getPutWeight() {
        return putWeight;
    }

    public void setPutWeight(BigDecimal putWeight) {
        this.putWeight = putWeight;
    }

    public Long getAllDate() {
        return allDate;
    }

    public void setAllDate(Long allDate) {
        this.allDate = allDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object's contents.
     */
    public List<PlantrawApplyDetail> getPlantrawApplyDetails() {
        return plantrawApplyDetails;
    }

    public void setPlantrawApplyDetails(List<PlantrawApplyDetail> plantrawApplyDetails) {
        this.plantrawApplyDetails = plantrawApplyDetails;
    }

    public List<PlantrawPutInfo> getPlantrawPutInfos() {
        return plantrawPutInfos;
    }

    public void setPlantrawPutInfos(List<PlantrawPutInfo> plantrawPutInfos) {
        this.plantrawPutInfos = plantrawPutInfos;
    }

    public BigDecimal getPutWeightCount() {
        return putWeightCount;
    }

    public void setPutWeightCount(BigDecimal putWeightCount) {
        this.putWeightCount = putWeightCount;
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

    public String getPutWeightStr() {
        return putWeightStr;
    }

    public void setPutWeightStr(String putWeightStr) {
        this.putWeightStr = putWeightStr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPurchaseWeightStr() {
        return purchaseWeightStr;
    }

    public void setPurchaseWeightStr(String purchaseWeightStr) {
        this.purchaseWeightStr = purchaseWeightStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getPutStatusStr() {
        return putStatusStr;
    }

    public void setPutStatusStr(String putStatusStr) {
        this.putStatusStr = putStatusStr;
    }

    /**
     * Returns "详情" unless setOperation has replaced it.
     */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Long getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Long purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getPurchasePriceStr() {
        return purchasePriceStr;
    }

    public void setPurchasePriceStr(String purchasePriceStr) {
        this.purchasePriceStr = purchasePriceStr;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }
}

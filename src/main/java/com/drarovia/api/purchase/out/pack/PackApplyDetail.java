/*
 * Holds one line of a packaging-material purchase request: which basic packaging item, how much is
 * requested and has arrived, and its status codes, plus display strings and an app selection flag.
 * Two preparers fill the strings from the raw fields: init for list display and
 * initForAddeturnRecord for the arrival-record form. Each writes a different subset, and both
 * write planDateStr with the same rule, so a caller should read only the strings of the preparer
 * it called. init unboxes basicPackType, purchaseStatus and putStatus, so those must be set first,
 * while checkStatus, the quantities and the dates may be null. compareTo orders lines by
 * basicPackCode text so a list of lines can be sorted by item code.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The natural order looks only at basicPackCode, so two lines for the same item compare as equal
 * even when their ids differ.
 */
public class PackApplyDetail implements Serializable,Comparable<PackApplyDetail>{
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long applyId;   //申请id
    private String applyCode;   //申请编号
    private Long applyDate; //申请提交时间
    private Long applyUserId;   //申请人id
    private String applyUserName;   //申请人名称
    private Long basicPackId;   //基础包材id
    private String basicPackCode;   //基础包材编号
    private String basicPackName;   //基础包材名称
    private Long packtypeId;    //包材种类id
    private String packtypeName;    //包材种类名称
    private String specification;   //规格
    /**
     * init shows only unitName next to quantities; this id value is never read here.
     */
    private Long unit;  //计量单位（长度，数量
    private String unitName;    //计量单位（长度，数量
    private Integer applyQuantity;  //需求量
    private Long planDate;  //计划交货（到货）时间
    private Integer purchaseStatus;   //采购状态(0未采购1已采购)
    private Integer putStatus;   //到货状态(0未回1部分回2已回齐)
    private Integer putQuantity; //回货数量
    private Long allDate;   //全部到货日期
    /**
     * Only stored and returned; neither preparer reads it.
     */
    private Integer inputLimit; //是否开放录入采购数量
    private Integer checkStatus;   //审核状态（0未签名，1未审核2已审核3作废）
    private Long orderDetailId; //订单物料id
    private Long companyId;
    /**
     * Only stored and returned; no display string is derived from it.
     */
    private Long purchasePrice;//申采购价
    private int sort;
    /**
     * Values other than 0 or 1 match neither branch in init, leaving typeStr unchanged.
     */
    private Integer basicPackType;  //包材类型（0=内包材，1=外包材）
    private String typeStr;

    /**
     * Starts at 0 so initForAddeturnRecord renders "0" rather than "null" unless a caller sets
     * null explicitly.
     */
    private Integer nowPutQuantity =0;//此次回货数量

    private String goodsName;
    private String chineseName;
    private String subscribeWeightStr;  //申购数量
    private String planDateStr; //计划到货时间
    private String applyDateStr;    //申请时间
    private String purchaseWeightStr;//采购数量
    private String statusStr; //审核状态字段
    private String purchaseStatusStr;//采购状态
    private String putStatusStr;//到货状态
    private String putWeightStr;//回货数量
    /**
     * Default row action is the remove label; neither preparer changes it.
     */
    private String operation="移除";
    private String applyQuantityStr;//申请数量(编辑考虑)
    private String putQuantityStr;//回货数量(编辑考虑)
    private String nowPutQuantityStr;//此次回货数量(编辑考虑)
    /**
     * Exposed as isCheck/setCheck in bean style; nothing in this class reads it.
     */
    private boolean isCheck=false;//用于app端选中

    public Integer getInputLimit() {
        return inputLimit;
    }

    public void setInputLimit(Integer inputLimit) {
        this.inputLimit = inputLimit;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getPurchaseWeightStr() {
        return purchaseWeightStr;
    }

    public void setPurchaseWeightStr(String purchaseWeightStr) {
        this.purchaseWeightStr = purchaseWeightStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
    public Integer getNowPutQuantity() {
        return nowPutQuantity;
    }

    public void setNowPutQuantity(Integer nowPutQuantity) {
        this.nowPutQuantity = nowPutQuantity;
    }

    public String getNowPutQuantityStr() {
        return nowPutQuantityStr;
    }

    public void setNowPutQuantityStr(String nowPutQuantityStr) {
        this.nowPutQuantityStr = nowPutQuantityStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Assigns the field directly because the parameter name differs from the field name.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }


    //初始化列表展示的字段
    public void init(){
        //包材类型
        if(this.basicPackType==0){
            this.setTypeStr("内包材");
        }else if(this.basicPackType==1){
            this.setTypeStr("外包材");
        }
        //采购数量
        if(this.applyQuantity!=null&&new BigDecimal(this.applyQuantity).compareTo(new BigDecimal(0))>0){
            this.setPurchaseWeightStr(this.applyQuantity+" "+this.unitName);
        }else{
            this.setPurchaseWeightStr("-");
        }
        //采购状态：(0未采购1已采购)
        if(this.purchaseStatus==0){
            // A purchaseStatus other than 0 or 1 matches neither branch, leaving purchaseStatusStr
            // unchanged.
            this.setPurchaseStatusStr("未采购");
        }else if(this.purchaseStatus==1){
            this.setPurchaseStatusStr("已采购");
        }

        //审核状态（0未签名，1未审核2已审核3作废）
        if(this.checkStatus!=null){
            // Unlike the other codes, checkStatus is null-checked first, so a missing status
            // leaves statusStr untouched instead of stopping init.
            if(this.checkStatus==1){
                this.setStatusStr("未审核");
            }else if(this.checkStatus==2){
                this.setStatusStr("已审核");
            }else if(this.checkStatus==3){
                this.setStatusStr("作废");
            }else if(this.checkStatus==0){
                this.setStatusStr("未签名");
            }
        }


        //到货状态(0未回1部分回2已回齐)
        if(this.putStatus==0){
            this.setPutStatusStr("未回");
        }else if(this.putStatus==1){
            this.setPutStatusStr("部分回");
        }else{
            // Every putStatus other than 0 or 1 shows "全回", whereas PackApply.init labels code 2
            // "已回齐".
            this.setPutStatusStr("全回");
        }

        //申购数量
        if(this.applyQuantity!=null&&new BigDecimal(this.applyQuantity).compareTo(new BigDecimal(0))>0){
            // Built from applyQuantity with the same test as purchaseWeightStr, so the two strings
            // always match after init.
            this.setSubscribeWeightStr(this.applyQuantity+" "+this.unitName);
        }else{
            this.setSubscribeWeightStr("-");
        }

        //回货数量
        if(this.putQuantity!=null&&new BigDecimal(this.putQuantity).compareTo(new BigDecimal(0))>0){
            // Uses the same greater-than-zero test as the requested quantity, e.g. putQuantity 5
            // with unitName "m" gives "5 m".
            this.setPutWeightStr(this.putQuantity+" "+this.unitName);
        }else{
            this.setPutWeightStr("-");
        }

        //计划到货日期
        if(this.planDate==null||this.planDate==0){
            // A missing plan date shows the pick-a-date prompt here, while a missing apply date
            // below shows "-".
            this.setPlanDateStr("请选择日期");
        }else{
            this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
        }

        //申请时间
        if(this.applyDate==null||this.applyDate==0){
            this.setApplyDateStr("-");
        }else{
            this.setApplyDateStr(DateUtil.getDateYYYYMMDD_java(this.applyDate));
        }
    }
    public String getApplyQuantityStr() {
        return applyQuantityStr;
    }

    public void setApplyQuantityStr(String applyQuantityStr) {
        this.applyQuantityStr = applyQuantityStr;
    }

    public String getPutQuantityStr() {
        return putQuantityStr;
    }

    public void setPutQuantityStr(String putQuantityStr) {
        this.putQuantityStr = putQuantityStr;
    }

    //用于回货纪录
    public void initForAddeturnRecord(){
        //申请数量
        this.setApplyQuantityStr(String.valueOf(this.applyQuantity));
        //回货数量
        this.setPutQuantityStr(String.valueOf(this.putQuantity));
        //此次回货数量
        this.setNowPutQuantityStr(String.valueOf(this.nowPutQuantity));
        //计划到货日期
        if(this.planDate==null||this.planDate==0){
            // The three quantity strings above come from String.valueOf, so a null quantity
            // becomes the text "null" and 0 becomes "0"; the plan date follows the same rule as
            // init.
            this.setPlanDateStr("请选择日期");
        }else{
            this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
        }
    }
    //-------------get-set-----------------
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getApplyId() {
        return applyId;
    }
    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }
    public String getApplyCode() {
        return applyCode;
    }
    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }
    public Long getApplyDate() {
        return applyDate;
    }
    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }
    public Long getApplyUserId() {
        return applyUserId;
    }
    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }
    public String getApplyUserName() {
        return applyUserName;
    }
    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }
    public Long getBasicPackId() {
        return basicPackId;
    }
    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }
    public String getBasicPackCode() {
        return basicPackCode;
    }
    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }
    public String getBasicPackName() {
        return basicPackName;
    }
    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }
    public Long getPacktypeId() {
        return packtypeId;
    }
    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }
    public String getPacktypeName() {
        return packtypeName;
    }
    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }
    public String getSpecification() {
        return specification;
    }
    public void setSpecification(String specification) {
        this.specification = specification;
    }
    public Long getUnit() {
        return unit;
    }
    public void setUnit(Long unit) {
        this.unit = unit;
    }
    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public Integer getApplyQuantity() {
        return applyQuantity;
    }
    public void setApplyQuantity(Integer applyQuantity) {
        this.applyQuantity = applyQuantity;
    }
    public Long getPlanDate() {
        return planDate;
    }
    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }
    public Integer getPurchaseStatus() {
        return purchaseStatus;
    }
    public void setPurchaseStatus(Integer purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }
    public Integer getPutStatus() {
        return putStatus;
    }
    public void setPutStatus(Integer putStatus) {
        this.putStatus = putStatus;
    }
    public Integer getPutQuantity() {
        return putQuantity;
    }
    public void setPutQuantity(Integer putQuantity) {
        this.putQuantity = putQuantity;
    }
    public Long getAllDate() {
        return allDate;
    }
    public void setAllDate(Long allDate) {
        this.allDate = allDate;
    }
    public Long getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(Long orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Long purchasePrice) {
        this.purchasePrice = purchasePrice;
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

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getApplyDateStr() {
        return applyDateStr;
    }

    public void setApplyDateStr(String applyDateStr) {
        this.applyDateStr = applyDateStr;
    }

    //按基础包材编号排序
    @Override
    public int compareTo(PackApplyDetail detail) {
        // A null argument or a null code on the other line counts as equal, so such lines keep
        // their relative place in a stable sort; this line's own basicPackCode must be non-null
        // for the comparison below.
        if(detail==null||detail.basicPackCode==null){
            return 0;
        }
        // String.compareTo compares character by character, so "A10" sorts before "A9" because '1'
        // is less than '9'.
        return basicPackCode.compareTo(detail.basicPackCode);
    }

    /**
     * Static accessor that returns the fixed serialization id 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

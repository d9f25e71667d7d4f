/*
 * Holds one production batch in two layers: raw fields as delivered, and client-side text fields
 * derived from them. Once the raw fields are set, a caller runs init(), then reads the display
 * strings. init() writes only some of the text fields. It leaves the selection flag, inbound
 * weight, bucket count, average, piece details and both error strings to callers. A status code
 * that matches none of the listed constants leaves its text field unchanged. The batch's smear
 * records are held as a list of ProductionBatchSmear.
 */
package com.drarovia.api.produce.compound.out;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.ProductBatchCheckoutStatus;
import com.drarovia.api.annotate.produce.ProductBatchConfectStatus;
import com.drarovia.api.annotate.produce.ProductBatchWhetherConfectStatus;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 产品批次
 */
public class ProductBatch implements Serializable {
    private Long id;
    private Long orderProductionId;//生产工单id
    private String orderCode;//生产工单code
    private String orderName;//生产工单名称
    private Long productProductionId;//产品id
    private Long confectInfoId;//配方ID
    private String productName;//产品Name
    private String specification;//规格
    /**
     * init() compares this with 0 after unboxing, so it must be non-null before init() runs; 0
     * gives the normal-batch label and any other value gives the extra-batch label.
     */
    private Integer type;//类型：0正常批次；其他为额外批次
    private String confectInfoCode;//配料单编号
    /**
     * A null or 0 value is shown as "-" by init(); any other value is formatted through
     * DateUtil.getDateYYYYMMDD_java.
     */
    private Long confectRealDate;//配料单实际日期
    private Integer smearStatus;//涂抹印标状态
    /**
     * Both weights are shown divided by 1000, through MathUtil.divide and
     * MathUtil.stripTrailingZeros; a stored 2500 is shown as the quotient 2500/1000.
     */
    private BigDecimal planConfectWeight;//计划配料重量
    private BigDecimal confectWeight;//配料总重量
    private Integer fillingQuantity;//加料次数
    private Integer packQuantity;//包装个数
    private Long unit;//单位
    private String unitName;//单位名称
    private Long confectUserId;//配料单账号
    private String confectUserName;//配料单姓名
    private Long companyId;//公司ID
    private Integer checkoutStatus;//产品检测状态
    /**
     * init() does not read this flag, so receiveStatusStr keeps its own default unless a caller
     * sets it.
     */
    private Boolean receiveStatus;//领料状态
    private Integer whetherConfectStatus;//是否准备配料
    private Integer confectStatus;//配料单状态
    /**
     * The same list reference passed to the setter is returned by the getter.
     */
    private List<ProductionBatchSmear> productionBatchSmear;//产品印标
    /**
     * A primitive, so it reads 0 until set.
     */
    private int sort;


    //**********客户端定义********
    private String typeStr;//批次类型
    /**
     * This field and the three below it are written only by init(). Each gets a placeholder when
     * its source is null or zero.
     */
    private String planConfectWeightStr;//计划配料总重量
    private String confectStatusStr;//状态
    private String confectWeightStr;//实际配料总重量
    private String confectRealDateStr;//实际配料日期

    private String checkoutStatusStr;//产品品检状态
    /**
     * Action label set by init() from whetherConfectStatus; stays null when that status is null or
     * unmatched.
     */
    private String operation;//操作的字段文案
    /**
     * Text name of whetherConfectStatus, not of confectStatus, which has its own confectStatusStr.
     */
    private String status;//状态

    /**
     * Exposed through isCheck()/setCheck() rather than get/set names.
     */
    private boolean isCheck;//是否选中

    /**
     * Starts with this literal on every new instance, and init() never overwrites it.
     */
    private String receiveStatusStr = "未领料";//领料状态
    /**
     * The fields from here to the end are never touched by init(), so callers set and read them
     * directly.
     */
    private Integer bucketQuantity;//入库桶数

    private BigDecimal inboundWeight;//入库重量

    private BigDecimal average;// 平均每件产品个重量
    /**
     * Display copy of confectInfoCode; init() puts a placeholder here when the code is null or
     * empty.
     */
    private String confectInfoCodeStr;//配料单编号
    private List<PublishHalfStorageTaskHalfPutPieceDetail> pieceDetails;// 分配明细

    private String inboundWeightError;// 入库重量错误
    private String storageBarrelsError;// 入库桶数错误


    /**
     * Fills the display fields from the raw ones in a fixed order, with each block independent of
     * the others. Calling it again recomputes them from the current raw values. A block whose
     * source is null or unmatched keeps the field's previous value, unless that block writes a
     * placeholder.
     */
    public void init() {

        // TextUtils.isEmpty treats both null and "" as empty, so either gives the "未定义"
        // placeholder.
        if (TextUtils.isEmpty(this.confectInfoCode)) {

            this.setConfectInfoCodeStr("未定义");
        } else {

            this.setConfectInfoCodeStr(this.confectInfoCode);
        }


        // Unboxes type, so a null here throws before any later field is filled.
        if (this.type==0) {
            //正常批次

            this.setTypeStr("正常批次");
        } else {
            this.setTypeStr("额外批次");
        }

        // compareTo is used rather than equals so that zero with any scale, such as 0.00, counts
        // as zero. Null or zero gives "使用库存" instead of a number.
        if (this.planConfectWeight != null && !(this.planConfectWeight.compareTo(BigDecimal.ZERO) == 0)) {
           String planConfectWeightStr =  MathUtil.stripTrailingZeros(MathUtil.divide(this.planConfectWeight,new BigDecimal("1000")));
           this.setPlanConfectWeightStr(planConfectWeightStr);
        } else {
            this.setPlanConfectWeightStr("使用库存");
        }


        // Walks the known confect status constants in turn and copies the matching constant's
        // name; a code outside them, or a null code, leaves confectStatusStr as it was.
        if (this.confectStatus!=null){

            if(this.confectStatus==ProductBatchConfectStatus.HAVE_BEEN_SCRAPPED.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.HAVE_BEEN_SCRAPPED.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.NOT_START.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.NOT_START.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.STAFF_REGISTRATION.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.STAFF_REGISTRATION.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.PRODUCTION_BEFORE_CLEAR.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.PRODUCTION_BEFORE_CLEAR.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.PRODUCTION_PREPARATION_OPERATION.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.PRODUCTION_PREPARATION_OPERATION.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.OUT_POT_SELF_INSPECTION.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.OUT_POT_SELF_INSPECTION.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.MATERIAL_BALANCE.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.MATERIAL_BALANCE.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.PRODUCTION_AFTER_CLEAR.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.PRODUCTION_AFTER_CLEAR.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.HAS_BEEN_PUT_STORAGE.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.HAS_BEEN_PUT_STORAGE.name);
            }else if(this.confectStatus==ProductBatchConfectStatus.STATISTIC_WORKING_HOURS.status){

                this.setConfectStatusStr(ProductBatchConfectStatus.STATISTIC_WORKING_HOURS.name);
            }
        }


        // Same zero test and division by 1000 as the planned weight, but null or zero shows "-"
        // rather than the stock placeholder.
        if (this.confectWeight != null && !(this.confectWeight.compareTo(BigDecimal.ZERO) == 0)) {
            String confectWeightStr =  MathUtil.stripTrailingZeros(MathUtil.divide(this.confectWeight,new BigDecimal("1000")));
            this.setConfectWeightStr(confectWeightStr);
        } else {
            this.setConfectWeightStr("-");
        }

        // Checks null before unboxing, so a missing date is safe and shows "-".
        if (this.confectRealDate != null && !(this.confectRealDate == 0)) {
            this.setConfectRealDateStr(DateUtil.getDateYYYYMMDD_java(this.confectRealDate));
        } else {
            this.setConfectRealDateStr("-");
        }




        // Maps the check status to its constant's name; a null or unmatched code leaves
        // checkoutStatusStr unchanged.
        if (this.checkoutStatus != null) {

            if (this.checkoutStatus == ProductBatchCheckoutStatus.UNDEFINED.status) {

                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.UNDEFINED.name);
            }else if (this.checkoutStatus == ProductBatchCheckoutStatus.QUALIFIED.status) {

                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.QUALIFIED.name);
            }else if (this.checkoutStatus == ProductBatchCheckoutStatus.UNQUALIFIED.status) {

                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.UNQUALIFIED.name);
            }else if (this.checkoutStatus == ProductBatchCheckoutStatus.EXPIRED.status) {

                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.EXPIRED.name);
            }


        }




        // Sets the action label and status text together: NOT_PREPARED and LACK_MATERIAL get "修改",
        // HAVE_BEEN_PREPARED and CONTINUE get "详情". A null or unmatched code sets neither.
        if (this.whetherConfectStatus != null) {

            if (this.whetherConfectStatus == ProductBatchWhetherConfectStatus.NOT_PREPARED.status) {


                this.setOperation("修改");
                this.setStatus(ProductBatchWhetherConfectStatus.NOT_PREPARED.name);

            } else if(this.whetherConfectStatus == ProductBatchWhetherConfectStatus.HAVE_BEEN_PREPARED.status) {

                this.setOperation("详情");
                this.setStatus(ProductBatchWhetherConfectStatus.HAVE_BEEN_PREPARED.name);
            }else if(this.whetherConfectStatus == ProductBatchWhetherConfectStatus.CONTINUE.status){

                this.setOperation("详情");
                this.setStatus(ProductBatchWhetherConfectStatus.CONTINUE.name);
            }else if(this.whetherConfectStatus == ProductBatchWhetherConfectStatus.LACK_MATERIAL.status){

                this.setOperation("修改");
                this.setStatus(ProductBatchWhetherConfectStatus.LACK_MATERIAL.name);
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderProductionId() {
        return orderProductionId;
    }

    public void setOrderProductionId(Long orderProductionId) {
        this.orderProductionId = orderProductionId;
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

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getConfectRealDate() {
        return confectRealDate;
    }

    public void setConfectRealDate(Long confectRealDate) {
        this.confectRealDate = confectRealDate;
    }

    public Integer getSmearStatus() {
        return smearStatus;
    }

    public void setSmearStatus(Integer smearStatus) {
        this.smearStatus = smearStatus;
    }

    public BigDecimal getPlanConfectWeight() {
        return planConfectWeight;
    }

    public void setPlanConfectWeight(BigDecimal planConfectWeight) {
        this.planConfectWeight = planConfectWeight;
    }

    public BigDecimal getConfectWeight() {
        return confectWeight;
    }

    public void setConfectWeight(BigDecimal confectWeight) {
        this.confectWeight = confectWeight;
    }

    public Integer getFillingQuantity() {
        return fillingQuantity;
    }

    public void setFillingQuantity(Integer fillingQuantity) {
        this.fillingQuantity = fillingQuantity;
    }

    public Integer getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(Integer packQuantity) {
        this.packQuantity = packQuantity;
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

    public Long getConfectUserId() {
        return confectUserId;
    }

    public void setConfectUserId(Long confectUserId) {
        this.confectUserId = confectUserId;
    }

    public String getConfectUserName() {
        return confectUserName;
    }

    public void setConfectUserName(String confectUserName) {
        this.confectUserName = confectUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getCheckoutStatus() {
        return checkoutStatus;
    }

    public void setCheckoutStatus(Integer checkoutStatus) {
        this.checkoutStatus = checkoutStatus;
    }

    public Boolean getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(Boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }


    public Integer getWhetherConfectStatus() {
        return whetherConfectStatus;
    }

    public void setWhetherConfectStatus(Integer whetherConfectStatus) {
        this.whetherConfectStatus = whetherConfectStatus;
    }

    public Integer getConfectStatus() {
        return confectStatus;
    }

    public void setConfectStatus(Integer confectStatus) {
        this.confectStatus = confectStatus;
    }

    public List<ProductionBatchSmear> getProductionBatchSmear() {
        return productionBatchSmear;
    }

    public void setProductionBatchSmear(List<ProductionBatchSmear> productionBatchSmear) {
        this.productionBatchSmear = productionBatchSmear;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Null until init() runs, since only init() or a caller sets it.
     */
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getPlanConfectWeightStr() {
        return planConfectWeightStr;
    }

    public void setPlanConfectWeightStr(String planConfectWeightStr) {
        this.planConfectWeightStr = planConfectWeightStr;
    }

    public String getConfectStatusStr() {
        return confectStatusStr;
    }

    public void setConfectStatusStr(String confectStatusStr) {
        this.confectStatusStr = confectStatusStr;
    }

    public String getConfectWeightStr() {
        return confectWeightStr;
    }

    public void setConfectWeightStr(String confectWeightStr) {
        this.confectWeightStr = confectWeightStr;
    }

    public String getConfectRealDateStr() {
        return confectRealDateStr;
    }

    public void setConfectRealDateStr(String confectRealDateStr) {
        this.confectRealDateStr = confectRealDateStr;
    }

    public String getCheckoutStatusStr() {
        return checkoutStatusStr;
    }

    public void setCheckoutStatusStr(String checkoutStatusStr) {
        this.checkoutStatusStr = checkoutStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named so the boolean field isCheck gets a bean-style isCheck()/setCheck() pair.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Returns the constructor default "未领料" unless setReceiveStatusStr was called.
     */
    public String getReceiveStatusStr() {
        return receiveStatusStr;
    }

    public void setReceiveStatusStr(String receiveStatusStr) {
        this.receiveStatusStr = receiveStatusStr;
    }

    public Integer getBucketQuantity() {
        return bucketQuantity;
    }

    public void setBucketQuantity(Integer bucketQuantity) {
        this.bucketQuantity = bucketQuantity;
    }

    public BigDecimal getInboundWeight() {
        return inboundWeight;
    }

    public void setInboundWeight(BigDecimal inboundWeight) {
        this.inboundWeight = inboundWeight;
    }

    public BigDecimal getAverage() {
        return average;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
    }

    public String getConfectInfoCodeStr() {
        return confectInfoCodeStr;
    }

    public void setConfectInfoCodeStr(String confectInfoCodeStr) {
        this.confectInfoCodeStr = confectInfoCodeStr;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this batch.
     */
    public List<PublishHalfStorageTaskHalfPutPieceDetail> getPieceDetails() {
        return pieceDetails;
    }

    public void setPieceDetails(List<PublishHalfStorageTaskHalfPutPieceDetail> pieceDetails) {
        this.pieceDetails = pieceDetails;
    }

    /**
     * Holds a caller-supplied message for the inbound weight; nothing in this class fills or
     * clears it.
     */
    public String getInboundWeightError() {
        return inboundWeightError;
    }

    public void setInboundWeightError(String inboundWeightError) {
        this.inboundWeightError = inboundWeightError;
    }

    /**
     * Holds a caller-supplied message for the bucket count (bucketQuantity); nothing in this class
     * fills or clears it.
     */
    public String getStorageBarrelsError() {
        return storageBarrelsError;
    }

    public void setStorageBarrelsError(String storageBarrelsError) {
        this.storageBarrelsError = storageBarrelsError;
    }
}

/*
 * Carries one sales order as read by id: identifiers, client and brand, quantities, issue and
 * delivery dates, review and production state, two sets of user ids and names, and lists of inner
 * packs, outer packs and products. Raw values come in through the setters. init() then fills the
 * display fields (date strings, order type label, review label, operation label) and replaces an
 * empty name, brand or remark with "-". Callers must set the raw fields, above all orderType and
 * checkStatus, before calling init(); the derived getters return null until it has run.
 */
package com.drarovia.api.sale.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

public class GetOrderByIdOut implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String code;//编码
    private String name;//名称
    private Long clientId;//客户编号id
    private String clientName;//客户编号
    private Long brandId;//品牌id
    private String brandName;//品牌名称
    private Integer quantity;//单量
    private Integer spareQuantity;//备损量
    private Long issueDate;//出货日期
    private Long deliveryDate;//交货日期
    private Long xs003UserId;//审核人员User
    private String xs003UserName;
    private Integer checkStatus;//审核状态，0草稿，1未审核，2已审核，3失效，4作废
    /**
     * Set only by init() from checkStatus, and null until then.
     */
    private String checkStatusStr;
    private String operation;//操作，详情、继续（审核、未审核当前操作显示详情，草稿状态时显示继续）
    private Integer orderType;//订单类型:0为独立产品，1为套装产品
    private Integer upType;//修改类型, 0为非修改，1为修改订单，2为修改配比，3添加/删除配比，4为添加/删除配比公式
    private Long initId;//值为订单或任务表id
    private Long decideDate;
    private String taskCode;
    private Long createDate;//创建日期
    private Long companyId;//所属公司id
    /**
     * Set only by init() from orderType.
     */
    private String orderTypeStr;
    private String remark;//备注
    private Integer format;//规格
    private Long organizationId;//所属公司id
    private String organizationName;//所属公司名称
    private Integer outQuantity;//已下稿数
    private Integer productionStatus;//完工状态，0,进行中，1，已完工
    private Long finishDate;//完工日期
    private Boolean instructStatus;//已生产指令标识，true表示已创建，false表示未创建
    private String fallcause;//失效原因
    private Long xs002UserId;
    private String xs002UserName;
    /**
     * These lists are held by reference: the setters store the caller's list and the getters
     * return that same list, so changes made through either side show on both.
     */
    private List<UsePack> innerPacks;
    private List<UsePack> outPacks;
    private List<Product> products;
    private Boolean redoHistory;
    private Boolean orderRecipeCompleted;
    private int sort;
    /**
     * Filled by init() from issueDate with DateUtil.getDateYYYYMMDD_java; deliveryDateStr below is
     * filled the same way from deliveryDate.
     */
    private String issueDateStr;
    private String deliveryDateStr;
    private boolean existUnreviewedOrderForcecause;

    /**
     * Plain boolean, so it reads false when never set.
     */
    public boolean isExistUnreviewedOrderForcecause() {
        return existUnreviewedOrderForcecause;
    }

    public void setExistUnreviewedOrderForcecause(boolean existUnreviewedOrderForcecause) {
        this.existUnreviewedOrderForcecause = existUnreviewedOrderForcecause;
    }

    public Integer getFormat() {
        return format;
    }

    public void setFormat(Integer format) {
        this.format = format;
    }

    /**
     * Derives the display fields in a fixed order: dates first, then the order type, then the
     * review state and operation, then the placeholders. orderType and checkStatus are compared
     * with ==, which unboxes them, so both must be non-null before this is called. The date Longs
     * are passed to DateUtil unchanged.
     */
    public void init(){
        setIssueDateStr(DateUtil.getDateYYYYMMDD_java(getIssueDate()));
        setDeliveryDateStr(DateUtil.getDateYYYYMMDD_java(getDeliveryDate()));
        // Only 0 means the single-product type. Every other value, 1 or any other code, is
        // labelled 套装产品.
        if(orderType == 0){
            setOrderTypeStr("独立产品");
        }else {
            setOrderTypeStr("套装产品");
        }

        // The default 详情 is written first, so only the draft branch needs to overwrite it with 继续
        // and every other status keeps 详情.
        setOperation("详情");
        // Example: checkStatus 2 gives 已审核 with operation 详情, while 0 gives 草稿 with operation 继续.
        if(checkStatus == 0){
            setCheckStatusStr("草稿");
            setOperation("继续");
        } else if(checkStatus == 1){
            setCheckStatusStr("未审核");
        } else if(checkStatus == 2){
            setCheckStatusStr("已审核");
        } else if(checkStatus == 3){
            setCheckStatusStr("失效");
        } else {
            setCheckStatusStr("作废");
        }

        // These three checks overwrite the raw fields themselves instead of separate display
        // fields. TextUtils.isEmpty is true for null and for "", so after init() getName(),
        // getBrandName() and getRemark() return "-" in place of either. Calling init() again
        // leaves them as "-".
        if(TextUtils.isEmpty(name)){
            setName("-");
        }
        if(TextUtils.isEmpty(brandName)){
            setBrandName("-");
        }
        if(TextUtils.isEmpty(remark)){
            setRemark("-");
        }
    }


    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIssueDateStr() {
        return issueDateStr;
    }

    public void setIssueDateStr(String issueDateStr) {
        this.issueDateStr = issueDateStr;
    }

    public String getDeliveryDateStr() {
        return deliveryDateStr;
    }

    public void setDeliveryDateStr(String deliveryDateStr) {
        this.deliveryDateStr = deliveryDateStr;
    }

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getUpType() {
        return upType;
    }

    public void setUpType(Integer upType) {
        this.upType = upType;
    }

    public Long getInitId() {
        return initId;
    }

    public void setInitId(Long initId) {
        this.initId = initId;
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

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Long issueDate) {
        this.issueDate = issueDate;
    }

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Long getXs003UserId() {
        return xs003UserId;
    }

    public void setXs003UserId(Long xs003UserId) {
        this.xs003UserId = xs003UserId;
    }

    public String getXs003UserName() {
        return xs003UserName;
    }

    public void setXs003UserName(String xs003UserName) {
        this.xs003UserName = xs003UserName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getOutQuantity() {
        return outQuantity;
    }

    public void setOutQuantity(Integer outQuantity) {
        this.outQuantity = outQuantity;
    }

    public Integer getProductionStatus() {
        return productionStatus;
    }

    public void setProductionStatus(Integer productionStatus) {
        this.productionStatus = productionStatus;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public Boolean getInstructStatus() {
        return instructStatus;
    }

    public void setInstructStatus(Boolean instructStatus) {
        this.instructStatus = instructStatus;
    }

    public Long getXs002UserId() {
        return xs002UserId;
    }

    public void setXs002UserId(Long xs002UserId) {
        this.xs002UserId = xs002UserId;
    }

    public String getXs002UserName() {
        return xs002UserName;
    }

    public void setXs002UserName(String xs002UserName) {
        this.xs002UserName = xs002UserName;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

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

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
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

    public Boolean getRedoHistory() {
        return redoHistory;
    }

    public void setRedoHistory(Boolean redoHistory) {
        this.redoHistory = redoHistory;
    }

    public List<UsePack> getInnerPacks() {
        return innerPacks;
    }

    public void setInnerPacks(List<UsePack> innerPacks) {
        this.innerPacks = innerPacks;
    }

    public List<UsePack> getOutPacks() {
        return outPacks;
    }

    public void setOutPacks(List<UsePack> outPacks) {
        this.outPacks = outPacks;
    }

    public Boolean getOrderRecipeCompleted() {
        return orderRecipeCompleted;
    }

    public void setOrderRecipeCompleted(Boolean orderRecipeCompleted) {
        this.orderRecipeCompleted = orderRecipeCompleted;
    }
}

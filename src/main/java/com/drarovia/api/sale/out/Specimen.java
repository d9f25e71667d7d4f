/*
 * Serializable sample-making record: client, requested quantity and unit, sensory and packing
 * requirements, recipe, the two people involved, order and delivery status codes, Long-valued
 * dates and pictures. Besides plain accessors, it maps numeric codes to Chinese display labels in
 * two ways. Delivery status and sample type use lookup methods that take the code as an argument
 * and return the label. Order status and operation use setter overloads that store the label in a
 * field. None of these read the matching code field, so each label reflects only the code passed
 * in.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

public class Specimen implements Serializable {
    private Long id;
    private String code;
    /**
     * 客户ID
     */
    private Long clientId;
    /**
     * 客户名称
     */
    private String clientName;
    /**
     * 名称
     */
    private String name;
    /**
     * 临摹
     */
    private Integer imitate;
    /**
     * 交货时间
     */
    private Long deliveryDate;
    /**
     * 数量
     */
    private Integer quantity;
    /**
     * 单位
     */
    private Long unit;
    /**
     * 色彩
     */
    private String color;
    /**
     * 香气
     */
    private String scent;
    /**
     * 形态
     */
    private String form;
    /**
     * 反应
     */
    private String reaction;
    /**
     * 包装要求
     */
    private String packRequire;
    /**
     * 其他要求
     */
    private String otherRequire;
    /**
     * 配方
     */
    private Long recipeId;
    /**
     * 录入人id
     */
    private Long yf002UserId;
    /**
     * 录入人名称
     */
    private String yf002UserName;
    /**
     * 拟定人id
     */
    private Long xs002UserId;
    /**
     * 拟定人名称
     */
    private String xs002UserName;
    /**
     * Order status code. No method reads it, because the setOrderStatusStr overloads take the code
     * as an argument, so orderStatusStr stays null until one of them is called.
     */
    private Integer orderStatus;
    /**
     * 交样状态（0：未签名，1：未交样，2：已交样,3:已收样,4:失效）
     */
    private Integer deliveryStatus;
    /**
     * 交样日期
     */
    private Long decideDate;
    /**
     * 生产调度任务编号
     */
    private String taskCode;

    /**
     * 打样类型  0：首次打样  1：重复打样
     */
    private Integer upType;

    /**
     * Creation time as a Long; createDateStr is a separate field that nothing here derives from
     * it.
     */
    private Long createDate;

    private Long companyId;

    /**
     * Stored only; no method in the class reads it.
     */
    private Long initId;

    private String recipeName;
    private String recipeCode;
    /**
     * Display strings set only through their setters; nothing in the class derives them from
     * quantity, createDate or deliveryDate.
     */
    private String quantityStr;
    private  String createDateStr;
    private  String deliveryDateStr;
    /**
     * Label written by the setOrderStatusStr overloads; null until one of them runs.
     */
    private String orderStatusStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }



    public Integer getImitate() {
        return imitate;
    }

    public void setImitate(Integer imitate) {
        this.imitate = imitate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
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

    /**
     * Name paired with the numeric unit and stored only; the field sits between its own accessors.
     */
    private String unitName;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getScent() {
        return scent;
    }

    public void setScent(String scent) {
        this.scent = scent;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getPackRequire() {
        return packRequire;
    }

    public void setPackRequire(String packRequire) {
        this.packRequire = packRequire;
    }

    public String getOtherRequire() {
        return otherRequire;
    }

    public void setOtherRequire(String otherRequire) {
        this.otherRequire = otherRequire;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(Long recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public Long getYf002UserId() {
        return yf002UserId;
    }

    public void setYf002UserId(Long yf002UserId) {
        this.yf002UserId = yf002UserId;
    }

    public String getYf002UserName() {
        return yf002UserName;
    }

    public void setYf002UserName(String yf002UserName) {
        this.yf002UserName = yf002UserName;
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

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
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

    public Long getFirstSpecimenDate() {
        return firstSpecimenDate;
    }

    public void setFirstSpecimenDate(Long firstSpecimenDate) {
        this.firstSpecimenDate = firstSpecimenDate;
    }

    public Long getTotalSpencimenNum() {
        return totalSpencimenNum;
    }

    public void setTotalSpencimenNum(Long totalSpencimenNum) {
        this.totalSpencimenNum = totalSpencimenNum;
    }

    /**
     * Stored only; no method derives these from the other dates or counts.
     */
    private Long firstSpecimenDate;
    private Long totalSpencimenNum;

    /**
     * Pictures of the sample; stored only.
     */
    private List<SpecimenPicture> specimenPictures;

    /**
     * Ordering value stored for callers; nothing here reads it.
     */
    private int sort;

    public List<SpecimenPicture> getSpecimenPictures() {
        return specimenPictures;
    }

    public void setSpecimenPictures(List<SpecimenPicture> specimenPictures) {
        this.specimenPictures = specimenPictures;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getQuantityStr() {
        return quantityStr;
    }

    public void setQuantityStr(String quantityStr) {
        this.quantityStr = quantityStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getDeliveryDateStr() {
        return deliveryDateStr;
    }

    public void setDeliveryDateStr(String deliveryDateStr) {
        this.deliveryDateStr = deliveryDateStr;
    }
    /**
     * Defaults to "详情" (details). setOperation(int) switches it between that label and "继续"
     * (continue).
     */
    private String operation = "详情";
    /**
     * Maps the argument, not the deliveryStatus field, to the labels listed on that field, from 0
     * "未签名" through 4 "失效". A value outside 0 to 4, such as 5 or -1, matches no case and returns
     * null. Passing the Integer field directly unboxes it, so a null status throws
     * NullPointerException.
     */
    public String getDeliveryStatusStr(int deliveryStatus){
        String deliveryStatusStr = null;
        switch (deliveryStatus) {
            case 0:
                deliveryStatusStr = "未签名";
                break;
            case 1:
                deliveryStatusStr = "未交样";
                break;
            case 2:
                deliveryStatusStr = "已交样";
                break;
            case 3:
                deliveryStatusStr = "已收样";
                break;
            case 4:
                deliveryStatusStr = "失效";
                break;
        }
        return deliveryStatusStr;
    }
    /**
     * Same pattern for sample type: 0 gives "首次打样", 1 gives "重复打样", and any other value, such as
     * 2, returns null. It reads only its argument.
     */
    public String getUpTypeStr(int upType){
        String upTypeStr = null;
        switch (upType) {
            case 0:
                upTypeStr = "首次打样";
                break;
            case 1:
                upTypeStr = "重复打样";
                break;
        }
        return upTypeStr;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    /**
     * Stores the label for an order status code: 0 gives "未促单", 1 gives "已促单" and 2 gives "放弃".
     * Any other value, such as 3 or -1, stores "-", so unlike the lookups above the result is
     * never null.
     */
    public void setOrderStatusStr(int status) {
        switch (status) {
            case 0:
                orderStatusStr = "未促单";
                break;
            case 1:
                orderStatusStr = "已促单";
                break;
            case 2:
                orderStatusStr = "放弃";
                break;
            default:orderStatusStr = "-";
                break;
        }
    }

    /**
     * Same mapping from a numeric string, so "1" stores "已促单" and "7" stores "-". Integer.parseInt
     * throws NumberFormatException for null, empty or non-numeric text such as "a", and
     * orderStatusStr is then left unchanged.
     */
    public void setOrderStatusStr(String status) {
        switch (Integer.parseInt(status)) {
            case 0:
                orderStatusStr = "未促单";
                break;
            case 1:
                orderStatusStr = "已促单";
                break;
            case 2:
                orderStatusStr = "放弃";
                break;
            default:orderStatusStr = "-";
                break;
        }

    }

    public String getOperation() {
        return operation;
    }

    /**
     * Only code 0 selects "继续" (continue); every other code, such as 1, restores the default "详情".
     */
    public void setOperation(int operationId) {
        switch (operationId) {
            case 0:
                operation = "继续";
                break;
            default:
                operation = "详情";
                break;
        }
    }

    /**
     * Stores the label exactly as given, without the code mapping of the int overload.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }
}

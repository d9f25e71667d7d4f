/*
 * Describes one line of a pack purchase order: the basic pack item and its unit, the total
 * quantity applied for, the quantity and prices to purchase, and the ids of the application detail
 * rows it is linked to. init() turns the two quantities into display strings; the other display
 * strings, the sort position and the isCheck selection flag are set only through setters. All
 * fields are plain properties with no validation.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AddPackOrderDetailJoin implements Serializable {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * basicPackType is only stored; unlike the application row, this class derives no type text
     * from it.
     */
    private Integer basicPackType;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    /**
     * applyTotalQuantity and purchaseQuantity are independent; init() formats each on its own.
     */
    private Integer applyTotalQuantity;
    private Integer purchaseQuantity;
    /**
     * purchasePrice and totalPrice are separate Longs; nothing here computes totalPrice from price
     * and quantity, so it holds only what a caller sets.
     */
    private Long purchasePrice;
    private Long totalPrice;

    /**
     * Ids of the application detail rows this order line is tied to; the setter keeps the caller's
     * list with no copy or null check.
     */
    private List<Long> packApplyDetailIds;

    private String subscribeWeightStr;
    private String purchaseWeightStr;
    private String planDateStr;
    private String purchaseStatusStr;
    private String putStatusStr;
    private String putWeightStr;
    private String goodsName;
    private String chineseName;
    private int sort;
    /**
     * Selection state, false for every new instance; the accessors are named isCheck and setCheck,
     * so bean-style property lookup sees a property called check.
     */
    private boolean isCheck = false;

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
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

    public Integer getApplyTotalQuantity() {
        return applyTotalQuantity;
    }

    public void setApplyTotalQuantity(Integer applyTotalQuantity) {
        this.applyTotalQuantity = applyTotalQuantity;
    }

    public Integer getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(Integer purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public List<Long> getPackApplyDetailIds() {
        return packApplyDetailIds;
    }

    public void setPackApplyDetailIds(List<Long> packApplyDetailIds) {
        this.packApplyDetailIds = packApplyDetailIds;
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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Builds the two quantity strings; call it after the quantities and unitName are set, and
     * again after they change, since nothing recalculates them automatically.
     */
    public void init() {
        // A positive applyTotalQuantity is shown with its unit, e.g. 12 and "kg" give "12 kg";
        // null, zero or a negative value gives "0" with no unit. The empty-string concatenation
        // only turns the number into text.
        if (applyTotalQuantity != null && new BigDecimal(applyTotalQuantity).compareTo(new BigDecimal(0)) > 0) {
            setSubscribeWeightStr(applyTotalQuantity + "" + " " + unitName);
        } else {
            setSubscribeWeightStr("0");
        }

        // The purchase quantity is shown bare: 7 gives "7", and null, zero or negative gives "0".
        // Unlike the applied total, no unit name is appended.
        if (purchaseQuantity != null && new BigDecimal(purchaseQuantity).compareTo(new BigDecimal(0)) > 0) {
            setPurchaseWeightStr(purchaseQuantity + "");
        } else {
            setPurchaseWeightStr("0");
        }

    }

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
}

/*
 * Holds one statistics row for packing material received against a production order. The row
 * carries the material model and type, the unit, an order remark, a sort key, and five counts:
 * order, spare, scrap, received and remaining. Each count is kept both as an Integer and as
 * display text. Callers fill the Integer counts and unitName through the setters, then call init,
 * which derives all five text fields from them. The setters never recompute the text, so init has
 * to run after the counts and unit are set, and again after any later change to either.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut implements Serializable {
    /**
     * Fixed at 1L; keeping it unchanged lets instances serialized before a compatible field change
     * still be read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 计量单位名称
     */
    private String unitName;
    /**
     * 计量单位
     */
    private Long unit;
    /**
     * 订单数量
     */
    private String orderQuantityStr;
    /**
     * 备品数量
     */
    private String spareQuantityStr;
    /**
     * 报废数量
     */
    private String scrapQuantityStr;
    /**
     * 实际收货数量
     */
    private String receiveQuantityStr;
    /**
     * 剩余数量
     */
    private String residueQuantityStr;
    /**
     * 排序参数
     */
    private int sort;

    /**
     * 生产订单备注
     */
    private String productRemark;

    /**
     * 内包材型号id
     */
    private Long basicPackId;

    /**
     * 内包材型号编码
     */
    private String basicPackCode;

    /**
     * 内包材型号名称
     */
    private String basicPackName;

    /**
     * 内包材种类id
     */
    private Long packtypeId;

    /**
     * 内包材种类名称
     */
    private String packtypeName;

    /**
     * 规格说明
     */
    private String specification;

    /**
     * 订单数量
     */
    private Integer orderQuantity;

    /**
     * 备品数量
     */
    private Integer spareQuantity;

    /**
     * 报废数量
     */
    private Integer scrapQuantity;

    /**
     * 实际收货数量
     */
    private Integer receiveQuantity;

    /**
     * 剩余数量
     */
    private Integer residueQuantity;


    /**
     * Builds each display string by appending unitName directly to the count with no separator,
     * e.g. receiveQuantity 30 and unitName "pcs" give "30pcs". The count fields must already hold
     * their final values when this runs.
     */
    public void init() {
        // Order and spare quantities get no default here, so their text is built from exactly the
        // values present when init runs.
        this.setOrderQuantityStr(this.orderQuantity + this.unitName);
        this.setSpareQuantityStr(this.spareQuantity + this.unitName);
        // Scrap, received and remaining counts fall back to 0 when unset. This writes the Integer
        // fields themselves, so their getters return 0 rather than null after init. For example,
        // scrapQuantity null with unitName "pcs" ends as scrapQuantity 0 and scrapQuantityStr
        // "0pcs".
        if (this.scrapQuantity == null) {
            this.setScrapQuantity(0);
        }
        if (this.receiveQuantity == null) {
            this.setReceiveQuantity(0);
        }
        if (this.residueQuantity == null) {
            this.setResidueQuantity(0);
        }
        // Runs after the three defaults above, so these strings are never built from a null count.
        this.setScrapQuantityStr(this.scrapQuantity + this.unitName);
        this.setReceiveQuantityStr(this.receiveQuantity + this.unitName);
        this.setResidueQuantityStr(this.residueQuantity + this.unitName);
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getOrderQuantityStr() {
        return orderQuantityStr;
    }

    public void setOrderQuantityStr(String orderQuantityStr) {
        this.orderQuantityStr = orderQuantityStr;
    }

    public String getSpareQuantityStr() {
        return spareQuantityStr;
    }

    public void setSpareQuantityStr(String spareQuantityStr) {
        this.spareQuantityStr = spareQuantityStr;
    }

    public String getScrapQuantityStr() {
        return scrapQuantityStr;
    }

    public void setScrapQuantityStr(String scrapQuantityStr) {
        this.scrapQuantityStr = scrapQuantityStr;
    }

    public String getReceiveQuantityStr() {
        return receiveQuantityStr;
    }

    public void setReceiveQuantityStr(String receiveQuantityStr) {
        this.receiveQuantityStr = receiveQuantityStr;
    }

    public String getResidueQuantityStr() {
        return residueQuantityStr;
    }

    public void setResidueQuantityStr(String residueQuantityStr) {
        this.residueQuantityStr = residueQuantityStr;
    }

    /**
     * sort is a primitive int, so a row whose sort was never set reports 0.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProductRemark() {
        return productRemark;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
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

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    public Integer getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(Integer receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
    }
}

/*
 * Holds one line of a pack scrap request. Each line names the pack by type, id, code and name,
 * gives its external pack kind, specification, unit and batch, and states how many units are
 * scrapped and which grant detail the line belongs to. It is a plain bean: setters store values
 * unchanged and getters return them, so no validation or defaulting happens here.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddPackOperationScrapDetailJoin implements Serializable {
    /**
     * Fixed at 1, so Java serialization will accept a stream written by an earlier layout of this
     * class instead of failing on a computed mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 包装类型编号（1：基础包装，2：产品包装）
     */
    private Integer basicPackType;
    /**
     * 基础包装id
     */
    private Long basicPackId;

    /**
     * 基础包装编号
     */
    private String basicPackCode;

    /**
     * 基础包装名称
     */
    private String basicPackName;

    /**
     * 外来包装种类id
     */
    private Long packtypeId;

    /**
     * 外来包装种类
     */
    private String packtypeName;

    /**
     * 规格型号
     */
    private String specification;
    /**
     * 计量单位
     */
    private Long unit;

    /**
     * 单位名称
     */
    private String unitName;

    /**
     * 外来包装批号
     */
    private String batchCode;
    /**
     * 报废数量
     */
    private Integer scrapQuantity;
    /**
     * 外来包装接收任务单授权详情id
     */
    private Long grantId;

    /**
     * Boxed Integer, so null means the type was not supplied. The field comment lists 1 and 2, but
     * nothing here rejects other codes.
     */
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

    /**
     * The unit is carried as a numeric id, and its display text is kept separately in unitName.
     * This class does not keep the two in step.
     */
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * A whole-unit count. Null, zero and negative values are all accepted as given.
     */
    public Integer getScrapQuantity() {
        return scrapQuantity;
    }

    public void setScrapQuantity(Integer scrapQuantity) {
        this.scrapQuantity = scrapQuantity;
    }

    /**
     * Ties this scrap line to a grant detail record by id. Null is stored as is.
     */
    public Long getGrantId() {
        return grantId;
    }

    public void setGrantId(Long grantId) {
        this.grantId = grantId;
    }
}

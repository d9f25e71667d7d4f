/*
 * Carries the figures returned for a filling record's capacity query: leftover small packs, the
 * remaining semi-finished quantity that can still be received, the filling unit name, how many
 * packs and how many small packages can be filled, and a weight in simple units. It is a plain
 * holder with no logic, so each getter returns exactly what its setter last stored, or null before
 * any set.
 */
package com.drarovia.api.produce.out;

import java.math.BigDecimal;

public class GetFillingInfoMaxFillingQuantityByIdOut {

    /** 没有用到的小包装零头数目 */
    private Integer fillingScrapQuantity;
    /** 半成品到目前为止 可以入库的 成品数量 proDetail*/
    private BigDecimal halfReceiveResidue;
    /** 灌装单位 */
    private String unitName;

    /** 可装包数 */
    private Integer packMaxFillingQuantity;

    /** 可装小包装 数 */
    private Integer halfMaxFillingQuantity;

    /** 简单单位  简单1001->  kg  */
    private BigDecimal simpleWeight;

    public Integer getFillingScrapQuantity() {
        return fillingScrapQuantity;
    }

    public void setFillingScrapQuantity(Integer fillingScrapQuantity) {
        this.fillingScrapQuantity = fillingScrapQuantity;
    }

    public BigDecimal getHalfReceiveResidue() {
        return halfReceiveResidue;
    }

    public void setHalfReceiveResidue(BigDecimal halfReceiveResidue) {
        this.halfReceiveResidue = halfReceiveResidue;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getPackMaxFillingQuantity() {
        return packMaxFillingQuantity;
    }

    public void setPackMaxFillingQuantity(Integer packMaxFillingQuantity) {
        this.packMaxFillingQuantity = packMaxFillingQuantity;
    }

    public Integer getHalfMaxFillingQuantity() {
        return halfMaxFillingQuantity;
    }

    public void setHalfMaxFillingQuantity(Integer halfMaxFillingQuantity) {
        this.halfMaxFillingQuantity = halfMaxFillingQuantity;
    }

    /**
     * The BigDecimal is stored as given, so its scale and unit conversion are whatever the caller
     * produced.
     */
    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }
}

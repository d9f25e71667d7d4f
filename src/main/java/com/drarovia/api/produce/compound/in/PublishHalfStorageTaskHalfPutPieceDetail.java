/*
 * Serializable holder for one piece entry, made of a weight and two remark strings.
 */
package com.drarovia.api.produce.compound.in;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PublishHalfStorageTaskHalfPutPieceDetail implements Serializable {

    private BigDecimal weight;
    private String sortRemark;
    private String otherRemark;

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public String getSortRemark() {
        return sortRemark;
    }

    public void setSortRemark(String sortRemark) {
        this.sortRemark = sortRemark;
    }

    public String getOtherRemark() {
        // TextUtils.isEmpty treats null and "" alike, so this getter never returns null. The
        // stored field and getSortRemark can still be null.
        return TextUtils.isEmpty(otherRemark) ? "" : otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }
}

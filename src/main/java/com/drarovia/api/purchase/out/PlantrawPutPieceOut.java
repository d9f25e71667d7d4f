/*
 * Carries one batch entry for a delivery's order: weight, a display string for the weight, a
 * remark for the split, the batch code, and the delivery and expiration dates. Nothing in this
 * class derives weightStr from weight. Callers set it through setWeightStr, and it is parceled
 * with the other fields. The class is Parcelable so entries can be passed between Android
 * components.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 送货单对应的订单的入库批次编码 到货保质期
 */
public class PlantrawPutPieceOut implements Parcelable {

    private static final long serialVersionUID = 1L;
    private BigDecimal weight;

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    /**
     * Display form of weight, kept as a separate string that callers fill. It is parceled last.
     */
    private String weightStr;
    /**
     * 本批次分(子)备注
     */
    private String sortRemark;
    /**
     * 批次编号
     */
    private String batchCode;
    /**
     * 采购送货日
     */
    private Long putDate;
    /**
     * 到货保质期
     */
    private Long expirationDate;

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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Long getPutDate() {
        return putDate;
    }

    public void setPutDate(Long putDate) {
        this.putDate = putDate;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.weight);
        dest.writeString(this.sortRemark);
        dest.writeString(this.batchCode);
        dest.writeValue(this.putDate);
        dest.writeValue(this.expirationDate);
        dest.writeString(this.weightStr);
    }

    public PlantrawPutPieceOut() {
    }

    /**
     * Reads the six fields back in write order. A field added to one side must be added at the
     * same position on the other.
     */
    protected PlantrawPutPieceOut(Parcel in) {
        this.weight = (BigDecimal) in.readSerializable();
        this.sortRemark = in.readString();
        this.batchCode = in.readString();
        this.putDate = (Long) in.readValue(Long.class.getClassLoader());
        this.expirationDate = (Long) in.readValue(Long.class.getClassLoader());
        this.weightStr = in.readString();
    }

    /**
     * Android reads this static field to rebuild entries from a Parcel and to create typed arrays
     * of them.
     */
    public static final Creator<PlantrawPutPieceOut> CREATOR = new Creator<PlantrawPutPieceOut>() {
        @Override
        public PlantrawPutPieceOut createFromParcel(Parcel source) {
            return new PlantrawPutPieceOut(source);
        }

        @Override
        public PlantrawPutPieceOut[] newArray(int size) {
            return new PlantrawPutPieceOut[size];
        }
    };

    /**
     * Exposes the constant declared above. The Parcel path never reads it.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

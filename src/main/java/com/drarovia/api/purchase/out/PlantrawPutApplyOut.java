/*
 * Holds one apply entry inside a put record: the weight put this time, the apply's own and total
 * put weights, the required arrival date, and display strings derived from them. Callers set the
 * raw values, then call initForAddeturnRecord(). It fills the *Str fields and computes
 * totalPutWeightExitOwn as the total put weight minus this entry's weight. Apply, total and
 * remaining weights are shown divided by 1000, while nowPutWeight is shown unscaled. The class is
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.math.BigDecimal;

/**
 * 投入申请
 */
public class PlantrawPutApplyOut implements Parcelable {
    private static final long serialVersionUID = 1L;

    private BigDecimal weight; //本次投入量
    private String applyCode; //申请单号
    private BigDecimal applyWeight;//申请单内的量
    private Long planDate;//要求到厂时间





    /**
     * Primitive ids default to 0 when never set and are parceled with writeLong, so they cannot
     * carry null.
     */
    private long plantrawApplyId; //申请单ID
    private long plantrawApplyDetailId;



    private BigDecimal nowPutWeight;//本次投入的量

    private String nowPutWeightStr;//本次投入量 string

    private String applyWeightStr;//采购数量

    private String planDateStr;//要求到厂时间
    private String weightStr;//本次投入量 string

    private BigDecimal totalPutWeight;//总投入量

    private String totalPutWeightStr;//总投入量 string

    private BigDecimal inputLimit;//上限

    /**
     * Total put weight excluding this entry's own weight; initForAddeturnRecord() sets it and
     * falls back to zero when either input is missing.
     */
    private BigDecimal totalPutWeightExitOwn;


    public BigDecimal getTotalPutWeightExitOwn() {
        return totalPutWeightExitOwn;
    }

    public void setTotalPutWeightExitOwn(BigDecimal totalPutWeightExitOwn) {
        this.totalPutWeightExitOwn = totalPutWeightExitOwn;
    }

    public String getTotalPutWeightExitOwnStr() {
        return totalPutWeightExitOwnStr;
    }

    public void setTotalPutWeightExitOwnStr(String totalPutWeightExitOwnStr) {
        this.totalPutWeightExitOwnStr = totalPutWeightExitOwnStr;
    }

    private String totalPutWeightExitOwnStr;//排除本条求和合计


    public BigDecimal getInputLimit() {
        return inputLimit;
    }

    public void setInputLimit(BigDecimal inputLimit) {
        this.inputLimit = inputLimit;
    }

    public BigDecimal getTotalPutWeight() {
        return totalPutWeight;
    }

    public void setTotalPutWeight(BigDecimal totalPutWeight) {
        this.totalPutWeight = totalPutWeight;
    }

    public String getTotalPutWeightStr() {
        return totalPutWeightStr;
    }

    public void setTotalPutWeightStr(String totalPutWeightStr) {
        this.totalPutWeightStr = totalPutWeightStr;
    }

    public BigDecimal getNowPutWeight() {
        return nowPutWeight;
    }

    public void setNowPutWeight(BigDecimal nowPutWeight) {
        this.nowPutWeight = nowPutWeight;
    }

    public String getNowPutWeightStr() {
        return nowPutWeightStr;
    }

    public void setNowPutWeightStr(String nowPutWeightStr) {
        this.nowPutWeightStr = nowPutWeightStr;
    }

    public long getPlantrawApplyId() {
        return plantrawApplyId;
    }

    public void setPlantrawApplyId(long plantrawApplyId) {
        this.plantrawApplyId = plantrawApplyId;
    }

    public long getPlantrawApplyDetailId() {
        return plantrawApplyDetailId;
    }

    public void setPlantrawApplyDetailId(long plantrawApplyDetailId) {
        this.plantrawApplyDetailId = plantrawApplyDetailId;
    }

    public String getApplyWeightStr() {
        return applyWeightStr;
    }

    public void setApplyWeightStr(String applyWeightStr) {
        this.applyWeightStr = applyWeightStr;
    }

    public String getPlanDateStr() {
        return planDateStr;
    }

    public void setPlanDateStr(String planDateStr) {
        this.planDateStr = planDateStr;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public BigDecimal getApplyWeight() {
        return applyWeight;
    }

    public void setApplyWeight(BigDecimal applyWeight) {
        this.applyWeight = applyWeight;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    /**
     * Every input is null-checked, so this can run on a partly filled instance. Non-positive or
     * missing weights show "0" rather than "-", and weightStr and inputLimit are left untouched.
     */
    public void initForAddeturnRecord(){

        // compareTo treats zero at any scale as zero; for example, applyWeight 3000 becomes 3,
        // while 0 or null becomes "0".
        if(this.getApplyWeight() != null && this.getApplyWeight().compareTo(new BigDecimal(0)) > 0){
            this.setApplyWeightStr(MathUtil.stripTrailingZeros(this.getApplyWeight().divide(new BigDecimal("1000"))));
        }else{
            this.setApplyWeightStr("0");
        }

        // nowPutWeight skips the 1000 division, so 2.5 stays 2.5 in the string.
        if(this.getNowPutWeight() != null && this.getNowPutWeight().compareTo(new BigDecimal(0)) > 0){
            this.setNowPutWeightStr(MathUtil.stripTrailingZeros(this.getNowPutWeight()));
        }else{
            this.setNowPutWeightStr("0");
        }

        // totalPutWeight uses the same 1000 scaling as applyWeight; for example, 8000 shows 8.
        if(this.getTotalPutWeight() != null && this.getTotalPutWeight().compareTo(new BigDecimal(0)) > 0){
            this.setTotalPutWeightStr(MathUtil.stripTrailingZeros(this.getTotalPutWeight().divide(new BigDecimal("1000"))));
        }else{
            this.setTotalPutWeightStr("0");
        }

        // A null or 0 planDate means no date and shows "-"; any other value is formatted by
        // DateUtil.
        if(this.getPlanDate() != null && this.getPlanDate() != 0){
            this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.getPlanDate()));
        }else{
            this.setPlanDateStr("-");
        }

        if(this.getPlanDate() != null && this.getPlanDate()!=0){
            this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.getPlanDate()));
        }else{
            this.setPlanDateStr("-");
        }


        // Subtracts this entry's weight from the total so the remainder covers only the other
        // entries; for example, total 8000 and weight 3000 give 5000. The ZERO fallback keeps the
        // next step from seeing null.
        if(this.getTotalPutWeight()!=null && this.getWeight()!=null){
            this.setTotalPutWeightExitOwn(this.getTotalPutWeight().subtract(this.getWeight()));
        }else{
            this.setTotalPutWeightExitOwn(BigDecimal.ZERO);
        }

        // A zero or negative remainder, as when the weight exceeds the total, shows "0"; for
        // example, 5000 shows 5.
        if(this.getTotalPutWeightExitOwn() != null && this.getTotalPutWeightExitOwn().compareTo(new BigDecimal(0)) > 0){
            this.setTotalPutWeightExitOwnStr(MathUtil.stripTrailingZeros(this.getTotalPutWeightExitOwn().divide(new BigDecimal("1000"))));
        }else{
            this.setTotalPutWeightExitOwnStr("0");
        }

    }



    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor read for read; plantrawApplyDetailId goes
     * before plantrawApplyId on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(weight);
        dest.writeString(applyCode);
        dest.writeSerializable(applyWeight);
        // writeValue lets a null planDate survive the round trip, so the null check in
        // initForAddeturnRecord still applies afterwards.
        dest.writeValue(planDate);
        dest.writeLong(plantrawApplyDetailId);
        dest.writeLong(plantrawApplyId);
        dest.writeSerializable(nowPutWeight);
        dest.writeString(nowPutWeightStr);
        dest.writeString(applyWeightStr);
        dest.writeString(planDateStr);
        dest.writeString(weightStr);
        dest.writeSerializable(totalPutWeight);
        dest.writeString(totalPutWeightStr);
        dest.writeSerializable(inputLimit);
        dest.writeSerializable(totalPutWeightExitOwn);
        dest.writeString(totalPutWeightExitOwnStr);
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<PlantrawPutApplyOut> CREATOR = new Creator<PlantrawPutApplyOut>() {
        @Override
        public PlantrawPutApplyOut createFromParcel(Parcel in) {
            return new PlantrawPutApplyOut(in);
        }

        @Override
        public PlantrawPutApplyOut[] newArray(int size) {
            return new PlantrawPutApplyOut[size];
        }
    };
    /**
     * No-argument constructor for callers that fill fields through setters; every field starts
     * null or 0.
     */
    public PlantrawPutApplyOut() {

    }
    /**
     * Reads the stream in writeToParcel's order; BigDecimal fields come back through
     * readSerializable and may be null.
     */
    protected PlantrawPutApplyOut(Parcel in) {
        weight = (BigDecimal) in.readSerializable();
        applyCode = in.readString();
        applyWeight = (BigDecimal) in.readSerializable();
        planDate = (Long) in.readValue(Long.class.getClassLoader());
        plantrawApplyDetailId = in.readLong();
        plantrawApplyId = in.readLong();
        nowPutWeight = (BigDecimal)in.readSerializable();
        nowPutWeightStr = in.readString();
        applyWeightStr = in.readString();
        planDateStr = in.readString();
        weightStr = in.readString();
        totalPutWeight = (BigDecimal) in.readSerializable();
        totalPutWeightStr = in.readString();
        inputLimit = (BigDecimal) in.readSerializable();
        totalPutWeightExitOwn = (BigDecimal) in.readSerializable();
        totalPutWeightExitOwnStr = in.readString();
    }


}

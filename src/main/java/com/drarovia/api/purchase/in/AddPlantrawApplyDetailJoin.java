/*
 * Models one row of a Plantraw application: the item's id, code, name and description, a privacy
 * flag, the applied weight and plan date, plus display strings derived from them. init() decides
 * whether the real name and description are shown and formats the weight and date. Only the item
 * identity, privacy flag and plan date cross a Parcel; the weight, apply id, sort, display strings
 * and cause do not.
 */
package com.drarovia.api.purchase.in;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.math.BigDecimal;

public class AddPlantrawApplyDetailJoin implements Parcelable {
    private static final long serialVersionUID = 1L;

    private Long plantrawId;
    private String plantrawCode;
    private String plantrawDescription;
    private String plantrawName;
    /**
     * Privacy flag read by init(): 0 shows the real name and description, any other value hides
     * them. It carries a leading underscore because private is a reserved word; its accessors are
     * getPrivate and setPrivate.
     */
    private Integer _private;

    private Long applyId;
    private BigDecimal applyWeight;
    /**
     * Field initializers run in every constructor, so a row rebuilt from a Parcel also keeps this
     * fixed label, since operation is not parcelled.
     */
    private String operation = "移除";

    private Long planDate;

    private int sort;
    private String goodsName;
    private String chineseName;
    private String purchaseWeightStr;
    private String planDateStr;

    //原因
    private String cause;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public AddPlantrawApplyDetailJoin() {

    }

    /**
     * Call after _private, plantrawName, plantrawDescription, applyWeight and planDate are set; a
     * null _private throws NullPointerException at the unboxing comparison.
     */
    public void init() {
        if (_private == 0) {
            setGoodsName(plantrawName);
            setChineseName(plantrawDescription);
        } else {
            // Any non-zero flag replaces both shown names with the same fixed placeholder text, so
            // the real values never reach goodsName or chineseName.
            setGoodsName("保密");
            setChineseName("保密");
        }
        // Positive weights are divided by 1000 before display; for 2500 the quotient is 2.5, which
        // MathUtil.stripTrailingZeros then turns into the shown text. Dividing by 1000 always ends
        // in a finite decimal, so the divide without a MathContext cannot throw. Null, zero or
        // negative weights show "-".
        if (applyWeight != null && applyWeight.compareTo(new BigDecimal(0)) > 0) {
            setPurchaseWeightStr(MathUtil.stripTrailingZeros(applyWeight.divide(new BigDecimal("1000"))));
        } else {
            setPurchaseWeightStr("-");
        }
        // Reformatted on each call, so a changed planDate needs another init() to refresh
        // planDateStr.
        setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));
    }

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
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

    public String getPurchaseWeightStr() {
        return purchaseWeightStr;
    }

    public void setPurchaseWeightStr(String purchaseWeightStr) {
        this.purchaseWeightStr = purchaseWeightStr;
    }

    public String getPlanDateStr() {
        return planDateStr;
    }

    public void setPlanDateStr(String planDateStr) {
        this.planDateStr = planDateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Reads back exactly the fields writeToParcel writes, in the same order, with description
     * before code; a leading 0 byte marks a null boxed value. Every other field keeps its default,
     * so applyWeight is null and a later init() shows "-".
     */
    protected AddPlantrawApplyDetailJoin(Parcel in) {
        if (in.readByte() == 0) {
            plantrawId = null;
        } else {
            plantrawId = in.readLong();
        }
        plantrawDescription = in.readString();
        plantrawCode = in.readString();
        plantrawName = in.readString();
        if (in.readByte() == 0) {
            _private = null;
        } else {
            _private = in.readInt();
        }
        if (in.readByte() == 0) {
            planDate = null;
        } else {
            planDate = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (plantrawId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(plantrawId);
        }
        dest.writeString(plantrawDescription);
        dest.writeString(plantrawCode);
        dest.writeString(plantrawName);
        if (_private == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(_private);
        }
        if (planDate == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(planDate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild rows from a Parcel and to allocate typed arrays for parcelled
     * lists.
     */
    public static final Creator<AddPlantrawApplyDetailJoin> CREATOR = new Creator<AddPlantrawApplyDetailJoin>() {
        @Override
        public AddPlantrawApplyDetailJoin createFromParcel(Parcel in) {
            return new AddPlantrawApplyDetailJoin(in);
        }

        @Override
        public AddPlantrawApplyDetailJoin[] newArray(int size) {
            return new AddPlantrawApplyDetailJoin[size];
        }
    };

    public Long getPlantrawId() {
        return plantrawId;
    }

    public void setPlantrawId(Long plantrawId) {
        this.plantrawId = plantrawId;
    }

    public String getPlantrawDescription() {
        return plantrawDescription;
    }

    public void setPlantrawDescription(String plantrawDescription) {
        this.plantrawDescription = plantrawDescription;
    }

    public String getPlantrawCode() {
        return plantrawCode;
    }

    public void setPlantrawCode(String plantrawCode) {
        this.plantrawCode = plantrawCode;
    }

    public String getPlantrawName() {
        return plantrawName;
    }

    public void setPlantrawName(String plantrawName) {
        this.plantrawName = plantrawName;
    }

    public Integer getPrivate() {
        return _private;
    }

    public void setPrivate(Integer aPrivate) {
        _private = aPrivate;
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
}

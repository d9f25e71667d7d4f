/*
 * Models one row of a pack application: the basic pack item's ids, code, name, type,
 * specification, unit, applied quantity and plan date, plus display strings derived from those
 * values. Callers fill the raw fields through setters, then call init() to fill typeStr,
 * purchaseWeightStr and planDateStr. The class is Parcelable so rows can pass between Android
 * components; writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.drarovia.api.purchase.in;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.common.DateUtil;

import java.math.BigDecimal;

public class AddPackApplyDetailJoin implements Parcelable {

    private static final long serialVersionUID = 1L;
    private Long applyId;
    /**
     * New rows start with this fixed label; the Parcel constructor replaces it with whatever value
     * was written.
     */
    private String operation = "移除";

    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    private Integer applyQuantity;
    private Long planDate;

    private int sort;
    private String goodsName;
    private String chineseName;
    private String purchaseWeightStr;
    private String planDateStr;

    private Integer basicPackType;
    private String typeStr;

    private String cause;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the implicit
     * no-argument constructor.
     */
    public AddPackApplyDetailJoin() {

    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    /**
     * Fills the display fields from the raw ones; run it after basicPackType, applyQuantity,
     * unitName and planDate are set.
     */
    public void init() {
        // basicPackType is unboxed here, so init() throws NullPointerException when it is null;
        // values other than 0 or 1 leave typeStr as it was.
        if (basicPackType == 0) {
            setTypeStr("内包材");
        } else if (basicPackType == 1) {
            setTypeStr("外包材");
        }
        // The Integer is wrapped in BigDecimal only to compare with zero. Only a positive quantity
        // is shown with its unit: applyQuantity 5 with unitName "kg" gives "5 kg", while null, 0
        // or a negative count gives "-". A null unitName is concatenated as the text "null".
        if (applyQuantity != null && new BigDecimal(applyQuantity).compareTo(new BigDecimal(0)) > 0) {
            setPurchaseWeightStr(applyQuantity + " " + unitName);
        } else {
            setPurchaseWeightStr("-");
        }
        // Reformatted on every call, so calling init() again after changing planDate refreshes
        // planDateStr.
        setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));
    }

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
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

    public Integer getApplyQuantity() {
        return applyQuantity;
    }

    public void setApplyQuantity(Integer applyQuantity) {
        this.applyQuantity = applyQuantity;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    /**
     * Rebuilds a row by reading in exactly the order writeToParcel wrote; a flag byte of 0 before
     * each boxed number means null, anything else means the value follows. applyId and cause are
     * never written, so they come back null.
     */
    protected AddPackApplyDetailJoin(Parcel in) {
        if (in.readByte() == 0) {
            basicPackId = null;
        } else {
            basicPackId = in.readLong();
        }
        basicPackCode = in.readString();
        basicPackName = in.readString();
        if (in.readByte() == 0) {
            packtypeId = null;
        } else {
            packtypeId = in.readLong();
        }
        packtypeName = in.readString();
        specification = in.readString();
        if (in.readByte() == 0) {
            unit = null;
        } else {
            unit = in.readLong();
        }
        unitName = in.readString();
        if (in.readByte() == 0) {
            applyQuantity = null;
        } else {
            applyQuantity = in.readInt();
        }
        if (in.readByte() == 0) {
            planDate = null;
        } else {
            planDate = in.readLong();
        }

        // sort is a primitive int, so it is written and read without a null flag.
        sort = in.readInt();
        goodsName = in.readString();
        chineseName = in.readString();
        purchaseWeightStr = in.readString();
        planDateStr = in.readString();
        // Reading operation here replaces the default label with the sent value, which is null if
        // null was written.
        operation = in.readString();
        if (in.readByte() == 0) {
            basicPackType = null;
        } else {
            basicPackType = in.readInt();
        }
        typeStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed values get a 1 or 0 marker first because writeLong cannot carry null; for example
        // a null basicPackId writes only the byte 0 and no long.
        if (basicPackId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(basicPackId);
        }
        dest.writeString(basicPackCode);
        dest.writeString(basicPackName);
        if (packtypeId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(packtypeId);
        }
        dest.writeString(packtypeName);
        dest.writeString(specification);
        if (unit == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(unit);
        }
        dest.writeString(unitName);
        if (applyQuantity == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(applyQuantity);
        }
        if (planDate == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(planDate);
        }
        dest.writeInt(sort);
        dest.writeString(goodsName);
        dest.writeString(chineseName);
        dest.writeString(purchaseWeightStr);
        dest.writeString(planDateStr);
        dest.writeString(operation);
        if (basicPackType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(basicPackType);
        }
        dest.writeString(typeStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild rows from a Parcel and to allocate typed arrays for
     * parcelled lists.
     */
    public static final Creator<AddPackApplyDetailJoin> CREATOR = new Creator<AddPackApplyDetailJoin>() {
        @Override
        public AddPackApplyDetailJoin createFromParcel(Parcel in) {
            return new AddPackApplyDetailJoin(in);
        }

        @Override
        public AddPackApplyDetailJoin[] newArray(int size) {
            return new AddPackApplyDetailJoin[size];
        }
    };
}

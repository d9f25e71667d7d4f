/*
 * Android Parcelable row for one pack-material receive detail. It holds pack identity and
 * packaging, unit, a required quantity, a company id, a grant quantity total and the grant rows
 * under it. writeToParcel flattens the fields in a fixed order. The protected Parcel constructor
 * reads them back in that same order. CREATOR is the static factory Android uses to reach that
 * constructor.
 */
package com.drarovia.api.storage.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 根据包材收货ID查询包材收货细单
 */
public class GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut implements Parcelable {

    /**
     * Primitive int with default 0; it is not written to the Parcel, so a rebuilt instance always
     * has 0 here.
     */
    private int sort;
    /**
     * ID
     */
    private Long id;
    /**
     * 包材收货ID
     */
    private Long packReceiveId;
    /**
     * 基础包材ID
     */
    private Long basicPackId;
    /**
     * 基础包材代码
     */
    private String basicPackCode;
    /**
     * 基础包材名称
     */
    private String basicPackName;
    /**
     * 包装方式ID
     */
    private Long packtypeId;
    /**
     * 包装方式
     */
    private String packtypeName;
    /**
     * 规格型号
     */
    private String specification;
    /**
     * 单位
     */
    private Long unit;
    private String unitName;

    /**
     * Boxed and also left out of writeToParcel, so it is null after unparcelling.
     */
    private Integer assortType;
    /**
     * 需接收数量
     */
    private Integer needQuantity;
    /**
     * 公司ID
     */
    private Long companyId;
    /**
     * 发放数量合计
     */
    private Integer grantQuantityCount;
    /**
     * Grant rows are Serializable, not Parcelable, so Parcel.writeList stores each one through
     * Java serialization.
     */
    private List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> packGrants;

    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    /**
     * Static accessor for the CREATOR factory, returning the same instance every time.
     */
    public static Creator<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut> getCREATOR() {
        return CREATOR;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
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

    public Integer getNeedQuantity() {
        return needQuantity;
    }

    public void setNeedQuantity(Integer needQuantity) {
        this.needQuantity = needQuantity;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getGrantQuantityCount() {
        return grantQuantityCount;
    }

    public void setGrantQuantityCount(Integer grantQuantityCount) {
        this.grantQuantityCount = grantQuantityCount;
    }

    public List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> getPackGrants() {
        return packGrants;
    }

    public void setPackGrants(List<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut> packGrants) {
        this.packGrants = packGrants;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Field order here is the wire format. The Parcel constructor must read the same fields in the
     * same order with matching calls, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Long and Integer fields because it records a type tag
        // and accepts null, which readValue restores as null.
        dest.writeValue(this.id);
        dest.writeValue(this.packReceiveId);
        dest.writeValue(this.basicPackId);
        // writeString accepts null strings, and readString returns them as null.
        dest.writeString(this.basicPackCode);
        dest.writeString(this.basicPackName);
        dest.writeValue(this.packtypeId);
        dest.writeString(this.packtypeName);
        dest.writeString(this.specification);
        dest.writeValue(this.unit);
        dest.writeString(this.unitName);
        dest.writeValue(this.needQuantity);
        dest.writeValue(this.companyId);
        dest.writeValue(this.grantQuantityCount);
        // The list goes last; writeList writes the element count and then each element through
        // writeValue.
        dest.writeList(this.packGrants);
    }

    /**
     * No-arg constructor for building instances through setters; object fields start null and sort
     * at 0.
     */
    public GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; Android reaches this protected
     * constructor through CREATOR.
     */
    protected GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut(Parcel in) {
        // readValue recreates Long and Integer from their type tags. The casts fail only if read
        // order and write order get out of step.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.packReceiveId = (Long) in.readValue(Long.class.getClassLoader());
        this.basicPackId = (Long) in.readValue(Long.class.getClassLoader());
        this.basicPackCode = in.readString();
        this.basicPackName = in.readString();
        this.packtypeId = (Long) in.readValue(Long.class.getClassLoader());
        this.packtypeName = in.readString();
        this.specification = in.readString();
        this.unit = (Long) in.readValue(Long.class.getClassLoader());
        this.unitName = in.readString();
        this.needQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.companyId = (Long) in.readValue(Long.class.getClassLoader());
        this.grantQuantityCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // The list is created before readList fills it, so packGrants is never null after a
        // successful unparcel.
        this.packGrants = new ArrayList<GetAllPackReceiveDetailByPackReceiveIdPackGrantOut>();
        // The grant class's loader is passed so readList can resolve the serialized grant rows.
        in.readList(this.packGrants, GetAllPackReceiveDetailByPackReceiveIdPackGrantOut.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild instances; renaming or removing
     * it breaks unparcelling.
     */
    public static final Parcelable.Creator<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut> CREATOR = new Parcelable.Creator<GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut>() {
        @Override
        public GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut createFromParcel(Parcel source) {
            return new GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut(source);
        }

        // Returns an array of nulls of the requested size for Parcel's array reads.
        @Override
        public GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut[] newArray(int size) {
            return new GetAllPackReceiveDetailByPackReceiveIdPackReceiveDetailOut[size];
        }
    };
}

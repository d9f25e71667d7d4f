/*
 * Describes a basic pack with its supplier relations and pictures, and adds display strings. Raw
 * codes in type, status and guard become typeStr, statusStr and guardStr only when init() is
 * called. Callers must therefore call init() before reading those strings, and a later change to a
 * code leaves its string stale until init() runs again. The object crosses Android component
 * boundaries as a Parcelable by writing itself as one Gson JSON string and rebuilding from that
 * string. Every non-transient field therefore survives the trip, including nested lists and
 * display strings already filled.
 */
package com.drarovia.api.sale.out;

import android.os.Parcel;
import android.os.Parcelable;
import com.drarovia.api.annotate.sale.BasicPackGuard;
import com.drarovia.api.annotate.sale.BasicPackStatus;
import com.drarovia.api.annotate.sale.BasicPackType;
import com.google.gson.Gson;

import java.util.List;

public class BasicPack implements Parcelable {
    private String unitName;
    private Long id;
    private String name;
    private String packtypeName;
    private String specification;
    private String code;
    private String otherRequire;
    private Integer type;
    private List<PackPicture> packPictures;
    private String stockpileRequire;
    private Long packtypeId;
    private Long unit;
    private List<BasicPackSupplierRel> basicPackSupplierRels;
    private String typeStr;
    /**
     * used and packStorageFlag are primitive booleans, so they read false when absent rather than
     * null.
     */
    private boolean used;
    private Integer status;
    private Integer guardQuantity;
    private String operation;
    /**
     * sort is a primitive int that defaults to 0; nothing in this class assigns it except the
     * setter.
     */
    private int sort;
    private String fallcause;
    private Integer guard;
    /**
     * fallDate is a raw Long, and this class has no formatting for it.
     */
    private Long fallDate;
    private String guardStr;
    private String statusStr;
    private boolean packStorageFlag;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOtherRequire() {
        return otherRequire;
    }

    public void setOtherRequire(String otherRequire) {
        this.otherRequire = otherRequire;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<PackPicture> getPackPictures() {
        return packPictures;
    }

    public void setPackPictures(List<PackPicture> packPictures) {
        this.packPictures = packPictures;
    }

    public String getStockpileRequire() {
        return stockpileRequire;
    }

    public void setStockpileRequire(String stockpileRequire) {
        this.stockpileRequire = stockpileRequire;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public List<BasicPackSupplierRel> getBasicPackSupplierRels() {
        return basicPackSupplierRels;
    }

    public void setBasicPackSupplierRels(List<BasicPackSupplierRel> basicPackSupplierRels) {
        this.basicPackSupplierRels = basicPackSupplierRels;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getGuardQuantity() {
        return guardQuantity;
    }

    public void setGuardQuantity(Integer guardQuantity) {
        this.guardQuantity = guardQuantity;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public Integer getGuard() {
        return guard;
    }

    public void setGuard(Integer guard) {
        this.guard = guard;
    }

    public Long getFallDate() {
        return fallDate;
    }

    public void setFallDate(Long fallDate) {
        this.fallDate = fallDate;
    }

    public String getGuardStr() {
        return guardStr;
    }

    public void setGuardStr(String guardStr) {
        this.guardStr = guardStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public boolean isPackStorageFlag() {
        return packStorageFlag;
    }

    public void setPackStorageFlag(boolean packStorageFlag) {
        this.packStorageFlag = packStorageFlag;
    }

    /**
     * 填充类型、状态和警戒的显示文字
     */
    public void init() {
        // A null type and any unrecognised code both give the placeholder "-", so every pack ends
        // up with some typeStr after init().
        if (type == null) {
            setTypeStr("-");
        } else if (type == BasicPackType.PACK_IN) {
            setTypeStr("内包材");
        } else if (type == BasicPackType.PACK_OUT) {
            setTypeStr("外包材");
        } else if (type == BasicPackType.PACK_IN_OUT) {
            setTypeStr("内/外包材");
        } else {
            setTypeStr("-");
        }
        // Unlike type, a non-null status that matches neither known code gets a third, abnormal
        // label rather than "-"; only null gives "-".
        if (status == null) {
            setStatusStr("-");
        } else if (status == BasicPackStatus.NORMAL) {
            setStatusStr("正常");
        } else if (status == BasicPackStatus.CANCELLATION) {
            setStatusStr("作废");
        } else {
            setStatusStr("不正常");
        }
        // guard falls back to the not-needed label both when it is null and when it holds any code
        // other than NEED, so only an exact NEED match produces the warning label.
        setGuardStr(guard != null && guard == BasicPackGuard.NEED ? "需要警戒" : "不需要警戒");
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors; the parcel carries a
     * single string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 以 JSON 形式写入 Parcel（字段名即 JSON 名）
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance is built on each call. The whole object, including nested
        // packPictures and basicPackSupplierRels, becomes one JSON string, so field names form the
        // format and renaming a field changes what createFromParcel must parse.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Must read exactly what writeToParcel wrote: one string, parsed with Gson into a new
     * BasicPack. The display strings are restored from the JSON rather than recomputed, so init()
     * need not be called on the copy.
     */
    public static final Creator<BasicPack> CREATOR = new Creator<BasicPack>() {
        @Override
        public BasicPack createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BasicPack.class);
        }

        @Override
        public BasicPack[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            return new BasicPack[size];
        }
    };
}

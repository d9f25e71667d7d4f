/*
 * Holds one collected packaging-material purchase line and carries it between Android components
 * as a Parcelable. The line covers the pack identity, unit, collected and requested quantities,
 * planned date and handling status. After the raw fields are set, init derives the display
 * strings: type label, quantities with unit, planned date, status label and operation label. The
 * Parcel constructor and writeToParcel form one protocol that must stay in step field by field.
 * The only declared constructor reads from a Parcel, and CREATOR is the entry through which the
 * platform rebuilds instances.
 */
package com.drarovia.api.purchase.out.pack;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.purchase.PackCollectStatus;

/**
 * 申请购买归集表
 */
public class PackCollect implements Parcelable {
    /**
     * 主键
     */
    private Long id;

    /**
     * 订单与包材处理ID
     */
    private Long orderPackDisposeId;

    /**
     * 基础包材ID
     * <p>基础包材表（PACK_BASIC）ID</p>
     */
    private Long basicPackId;

    /**
     * 基础包材编码
     */
    private String basicPackCode;

    /**
     * 基础包材名称
     */
    private String basicPackName;

    /**
     * 包材规格ID
     * <p>基础包材定义表(PACK_BASIC)ID</p>
     */
    private Long packtypeId;

    /**
     * 包材规格名称
     * <p>基础包材定义表（PACK_BASIC）包材规格名称</p>
     */
    private String packtypeName;

    /**
     * 包材型号
     * <p>基础包材定义表（PACK_BASIC）规格</p>
     */
    private String specification;

    /**
     * 单位ID
     */
    private Long unit;

    /**
     * 单位名称
     */
    private String unitName;

    /**
     * 归集数量
     * <p>包材管理表（PACK_MANAGE）订购数量</p>
     */
    private Integer collectQuantity;

    /**
     * 状态 0：未处理 1：需申购 2：不用申购
     */
    private Integer status;

    /**
     * 申购数量
     */
    private Integer applyQuantity;

    /**
     * 计划采购日期yyyyMMdd
     */
    private Long planDate;

    /**
     * 租户ID
     */
    private Long companyId;

    /**
     * Primitive int, so it defaults to 0 and is parcelled without a null flag.
     */
    private int sort; //在归集列表中用于排序

    private String goodsName; //计划生产时，查询本订单的商品进行选择
    private String chineseName; //计划生产时，查询本订单的商品进行选择

    /**
     * The display strings from here through operation are written by init and are also parcelled,
     * so a receiver gets the strings computed before sending without calling init again.
     */
    private String needWeightStr;
    private String applyWeightStr;
    private String planDateStr;
    private String statusStr;
    private String operation; //去处理、已处理转换成字符串
    //增加一个基础包材类别
    private Integer basicPackType; //0:内包材 1:外包材
    /**
     * Left unchanged by init when basicPackType is neither 0 nor 1, so it keeps any earlier value
     * or null.
     */
    private String typeStr;

    /**
     * Overwrites the display strings from the raw fields, each branch independent of the others.
     * Example: collectQuantity 12 and unitName 盒 give needWeightStr "12 盒", while an applyQuantity
     * of null or 0 gives applyWeightStr "-".
     */
    public void init() {
        if (basicPackType == 0) {
            setTypeStr("内包材");
        } else if (basicPackType == 1) {
            setTypeStr("外包材");
        }

        // Null, zero and negative quantities all show as "-"; a null unitName is concatenated as
        // the text null, as in "12 null".
        if (collectQuantity != null && collectQuantity > 0) {
            setNeedWeightStr(collectQuantity + " " + unitName);
        } else setNeedWeightStr("-");

        if (applyQuantity != null && applyQuantity > 0) {
            setApplyWeightStr(applyQuantity + " " + unitName);
        } else setApplyWeightStr("-");

        // A planDate of 0 is treated like null and shown as "-" instead of being passed to
        // DateUtil; any other value is formatted with DateUtil.getDateYYYYMMDD_java.
        if (planDate == null
                || planDate == 0)
            setPlanDateStr("-");
        else setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));
        // Status is matched against three PackCollectStatus constants, and both 需申购 and 不用申购 share
        // the operation label 已处理; a status matching none of them leaves statusStr and operation
        // as they were.
        if (status == PackCollectStatus.UN_HANDLE.status) {
            setStatusStr("未处理");
            setOperation("去处理");
        } else if (status == PackCollectStatus.HANDLE.status) {
            setStatusStr("需申购");
            setOperation("已处理");
        } else if (status == PackCollectStatus.UN_PURCHASE.status) {
            setStatusStr("不用申购");
            setOperation("已处理");
        }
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderPackDisposeId() {
        return orderPackDisposeId;
    }

    public void setOrderPackDisposeId(Long orderPackDisposeId) {
        this.orderPackDisposeId = orderPackDisposeId;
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

    public Integer getCollectQuantity() {
        return collectQuantity;
    }

    public void setCollectQuantity(Integer collectQuantity) {
        this.collectQuantity = collectQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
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

    public String getNeedWeightStr() {
        return needWeightStr;
    }

    public void setNeedWeightStr(String needWeightStr) {
        this.needWeightStr = needWeightStr;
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

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Rebuilds an instance in the exact order writeToParcel wrote it. Each boxed field is preceded
     * by a flag byte: 0 restores null and reads no value, anything else reads the value, so flag
     * and value must be consumed together. Strings need no flag because Parcel.readString returns
     * null for a null written by writeString.
     */
    protected PackCollect(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            orderPackDisposeId = null;
        } else {
            orderPackDisposeId = in.readLong();
        }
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
            collectQuantity = null;
        } else {
            collectQuantity = in.readInt();
        }
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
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
        if (in.readByte() == 0) {
            companyId = null;
        } else {
            companyId = in.readLong();
        }
        // Read without a flag, matching the unflagged writeInt on the write side.
        sort = in.readInt();
        goodsName = in.readString();
        chineseName = in.readString();
        needWeightStr = in.readString();
        applyWeightStr = in.readString();
        planDateStr = in.readString();
        statusStr = in.readString();
        operation = in.readString();
        // basicPackType and typeStr come last in both methods; a new field must be added at the
        // same position in both, or every later read takes bytes meant for another field.
        if (in.readByte() == 0) {
            basicPackType = null;
        } else {
            basicPackType = in.readInt();
        }
        typeStr = in.readString();
    }

    /**
     * Writes the fields in the same sequence the Parcel constructor reads them; flags is not
     * consulted. For each boxed field it writes 0 when null, otherwise 1 followed by the value:
     * companyId 7 becomes the byte 1 then the long 7, while a null id becomes the single byte 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (orderPackDisposeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(orderPackDisposeId);
        }
        if (basicPackId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(basicPackId);
        }
        dest.writeString(basicPackCode);
        dest.writeString(basicPackName);
        if (packtypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(packtypeId);
        }
        dest.writeString(packtypeName);
        dest.writeString(specification);
        if (unit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(unit);
        }
        dest.writeString(unitName);
        if (collectQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(collectQuantity);
        }
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (applyQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(applyQuantity);
        }
        if (planDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(planDate);
        }
        if (companyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(companyId);
        }
        dest.writeInt(sort);
        dest.writeString(goodsName);
        dest.writeString(chineseName);
        dest.writeString(needWeightStr);
        dest.writeString(applyWeightStr);
        dest.writeString(planDateStr);
        dest.writeString(statusStr);
        dest.writeString(operation);
        if (basicPackType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(basicPackType);
        }
        dest.writeString(typeStr);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<PackCollect> CREATOR = new Creator<PackCollect>() {
        @Override
        public PackCollect createFromParcel(Parcel in) {
            return new PackCollect(in);
        }

        @Override
        public PackCollect[] newArray(int size) {
            return new PackCollect[size];
        }
    };
}

/*
 * Holds one packing-material spot-check report, fetched by id, as boxed fields with getters and
 * setters. It also holds the report's detail rows, put-away figures and two groups of a_ and b_
 * values. It implements Android's Parcelable so the object can be passed between components:
 * writeToParcel flattens a fixed subset of fields into a Parcel, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in the very same order. init derives
 * basicPackTypeStr from basicPackType and has to be called after basicPackType is set, because
 * nothing in this class calls it. Every field is boxed, so any of them may be null.
 */
package com.drarovia.api.purchase.out.pack;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GetPackCheckReportByIdOut implements Parcelable {
    /**
     * The class implements Parcelable, not Serializable, so only getSerialVersionUid reads this
     * constant.
     */
    private static final long serialVersionUID = 1L;
    //            id	id
//            orderCode	单单号
//            basicPackId	基本包材Id
//            basicPackCode	基本包材编码
//            basicPackName	基本包材名称
//            packtypeId	包材大类id
//            packtypeName	包材大类名称
//            specification	规格型号
//            unit	单位id
//            unitName	单位名称
//            supplierId	供应商id
//            supplierName	供应商名称
//            supplierCode	供应商编号
//            packPutInfoId	包材上架信息id
//            createDate	创建时间
//            batchCode	批号
//            takeQuantity	抽检数量
//            takePiece	抽检件数
//            checkReportStatus	状态
//            confirmCheckDate	确认抽检时间
//            remark	备注
//            keepQuantity	留样量
//            keepExpirationDate	留样有效期至
//            checkStatus	抽检结果
//            decideDate	判定时间
//            fallcause	不合格原因
//            taskCode	上级采购任务编码
//            editDate	修改时间
//            editUserId	修改人id
//            companyId	公司id
//            redoHistory	是否有重新操作历史
//            stockpile	库存量
//            expirationDate	有效期至
//            putDate	上架时间
//            piece	件数
//            putQuantity	上架数量
    private Long id;
    /**
     * Every field here is a boxed type or a reference, so an unset value is null rather than 0 or
     * false, and callers must check before unboxing.
     */
    private String orderCode;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    private Long packPutInfoId;
    private Long createDate;
    private String batchCode;
    private Integer takeQuantity;
    private Integer takePiece;
    private Integer checkReportStatus;
    private Long confirmCheckDate;
    private String remark;
    private Integer keepQuantity;
    private Long keepExpirationDate;
    private Integer checkStatus;
    private Long decideDate;
    private String fallcause;
    private String taskCode;
    private Long editDate;
    private Long editUserId;
    private String editUserName;
    private Long companyId;
    private Boolean redoHistory;
    private List<PackCheckReportDetail> packCheckReportDetails;
    private Integer basicPackType;//基本包材类型 0:内包材 其他:外包材
    /**
     * Filled by init from basicPackType or directly by its setter; no other code in this class
     * writes it.
     */
    private String basicPackTypeStr;
    private String stockpile;
    private String belowDescription;

    private Integer putQuantity;
    private Integer piece;
    private Long putDate;
    private Long expirationDate;

    /**
     * Each of the a_ and b_ groups holds one BigDecimal and two Integers; only their getters and
     * setters touch them, and writeToParcel does not write them, so an object read from a Parcel
     * has them null.
     */
    private BigDecimal a_aql;
    private Integer a_ac;
    private Integer a_re ;

    private BigDecimal b_aql;
    private Integer b_ac;
    private Integer b_re;


    public String getBasicPackTypeStr() {
        return basicPackTypeStr;
    }

    public void setBasicPackTypeStr(String basicPackTypeStr) {
        this.basicPackTypeStr = basicPackTypeStr;
    }

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public String getStockpile() {
        return stockpile;
    }

    public void setStockpile(String stockpile) {
        this.stockpile = stockpile;
    }

    public String getBelowDescription() {
        return belowDescription;
    }

    public void setBelowDescription(String belowDescription) {
        this.belowDescription = belowDescription;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getPutDate() {
        return putDate;
    }

    public void setPutDate(Long putDate) {
        this.putDate = putDate;
    }

    public Integer getPiece() {
        return piece;
    }

    public void setPiece(Integer piece) {
        this.piece = piece;
    }

    public Integer getPutQuantity() {
        return putQuantity;
    }

    public void setPutQuantity(Integer putQuantity) {
        this.putQuantity = putQuantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public Long getPackPutInfoId() {
        return packPutInfoId;
    }

    public void setPackPutInfoId(Long packPutInfoId) {
        this.packPutInfoId = packPutInfoId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Integer getTakeQuantity() {
        return takeQuantity;
    }

    public void setTakeQuantity(Integer takeQuantity) {
        this.takeQuantity = takeQuantity;
    }

    public Integer getTakePiece() {
        return takePiece;
    }

    public void setTakePiece(Integer takePiece) {
        this.takePiece = takePiece;
    }

    public Integer getCheckReportStatus() {
        return checkReportStatus;
    }

    public void setCheckReportStatus(Integer checkReportStatus) {
        this.checkReportStatus = checkReportStatus;
    }

    public Long getConfirmCheckDate() {
        return confirmCheckDate;
    }

    public void setConfirmCheckDate(Long confirmCheckDate) {
        this.confirmCheckDate = confirmCheckDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getKeepQuantity() {
        return keepQuantity;
    }

    public void setKeepQuantity(Integer keepQuantity) {
        this.keepQuantity = keepQuantity;
    }

    public Long getKeepExpirationDate() {
        return keepExpirationDate;
    }

    public void setKeepExpirationDate(Long keepExpirationDate) {
        this.keepExpirationDate = keepExpirationDate;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Long getEditDate() {
        return editDate;
    }

    public void setEditDate(Long editDate) {
        this.editDate = editDate;
    }

    public Long getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(Long editUserId) {
        this.editUserId = editUserId;
    }

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Boolean getRedoHistory() {
        return redoHistory;
    }

    public void setRedoHistory(Boolean redoHistory) {
        this.redoHistory = redoHistory;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in any
     * later parcel.
     */
    public List<PackCheckReportDetail> getPackCheckReportDetails() {
        return packCheckReportDetails;
    }

    /**
     * Keeps the caller's list reference without copying it; later changes by the caller are
     * visible here.
     */
    public void setPackCheckReportDetails(List<PackCheckReportDetail> packCheckReportDetails) {
        this.packCheckReportDetails = packCheckReportDetails;
    }
    /**
     * Returns 0 because no field is a file descriptor; the CONTENTS_FILE_DESCRIPTOR bit would
     * signal that one is present.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel has no field names, so these writes and the reads in the Parcel constructor must
     * match one for one in order and type. Inserting, dropping or reordering a write without the
     * same change in the reader shifts every later value, and the casts there then fail or pick up
     * the wrong data. basicPackType, basicPackTypeStr, stockpile, belowDescription and the a_ and
     * b_ fields are not written. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each boxed value, so a null Long, Integer or Boolean
        // survives the trip; writeLong or writeInt could not represent null.
        dest.writeValue(this.id);
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(this.orderCode);
        dest.writeValue(this.basicPackId);
        dest.writeString(this.basicPackCode);
        dest.writeString(this.basicPackName);
        dest.writeValue(this.packtypeId);
        dest.writeString(this.packtypeName);
        dest.writeString(this.specification);
        dest.writeValue(this.unit);
        dest.writeString(this.unitName);
        dest.writeValue(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierCode);
        dest.writeValue(this.packPutInfoId);
        dest.writeValue(this.createDate);
        dest.writeString(this.batchCode);
        dest.writeValue(this.takeQuantity);
        dest.writeValue(this.takePiece);
        dest.writeValue(this.checkReportStatus);
        dest.writeValue(this.confirmCheckDate);
        dest.writeString(this.remark);
        dest.writeValue(this.keepQuantity);
        dest.writeValue(this.keepExpirationDate);
        dest.writeValue(this.checkStatus);
        dest.writeValue(this.decideDate);
        dest.writeString(this.fallcause);
        dest.writeString(this.taskCode);
        dest.writeValue(this.editDate);
        dest.writeValue(this.editUserId);
        dest.writeString(this.editUserName);
        dest.writeValue(this.companyId);
        dest.writeValue(this.redoHistory);
        // writeList writes the size and then each element through writeValue, so every
        // PackCheckReportDetail must be a type Parcel can write, such as a Parcelable.
        dest.writeList(this.packCheckReportDetails);
        // The last four writes run piece, putQuantity, putDate, expirationDate, which is not the
        // declaration order; the reader follows this order.
        dest.writeValue(this.piece);
        dest.writeValue(this.putQuantity);
        dest.writeValue(this.putDate);
        dest.writeValue(this.expirationDate);

    }

    /**
     * Builds an empty object, with every field null, for setters to fill.
     */
    public GetPackCheckReportByIdOut() {
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel, reading each value at the
     * position where it was written. It is protected, so outside code gets here through CREATOR.
     */
    protected GetPackCheckReportByIdOut(Parcel in) {
        // Long.class.getClassLoader() is the bootstrap loader and returns null, which Parcel
        // accepts for built-in boxed types; readValue returns the stored object, or null when null
        // was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.orderCode = in.readString();
        this.basicPackId = (Long) in.readValue(Long.class.getClassLoader());
        this.basicPackCode = in.readString();
        this.basicPackName = in.readString();
        this.packtypeId = (Long) in.readValue(Long.class.getClassLoader());
        this.packtypeName = in.readString();
        this.specification = in.readString();
        this.unit = (Long) in.readValue(Long.class.getClassLoader());
        this.unitName = in.readString();
        this.supplierId = (Long) in.readValue(Long.class.getClassLoader());
        this.supplierName = in.readString();
        this.supplierCode = in.readString();
        this.packPutInfoId = (Long) in.readValue(Long.class.getClassLoader());
        this.createDate = (Long) in.readValue(Long.class.getClassLoader());
        this.batchCode = in.readString();
        this.takeQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.takePiece = (Integer) in.readValue(Integer.class.getClassLoader());
        this.checkReportStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.confirmCheckDate = (Long) in.readValue(Long.class.getClassLoader());
        this.remark = in.readString();
        this.keepQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.keepExpirationDate = (Long) in.readValue(Long.class.getClassLoader());
        this.checkStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.decideDate = (Long) in.readValue(Long.class.getClassLoader());
        this.fallcause = in.readString();
        this.taskCode = in.readString();
        this.editDate = (Long) in.readValue(Long.class.getClassLoader());
        this.editUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.editUserName = in.readString();
        this.companyId = (Long) in.readValue(Long.class.getClassLoader());
        // The cast must match the type writeValue tagged for redoHistory; changing the field type
        // on only one side throws ClassCastException here.
        this.redoHistory = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readList appends into the list it is given, so a fresh list is made first; as a result,
        // the field is never null after this constructor runs.
        this.packCheckReportDetails = new ArrayList<PackCheckReportDetail>();
        // The PackCheckReportDetail class loader lets Parcel find that class when it rebuilds each
        // element.
        in.readList(this.packCheckReportDetails, PackCheckReportDetail.class.getClassLoader());
        this.piece = (Integer) in.readValue(Integer.class.getClassLoader());
        this.putQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.putDate = (Long) in.readValue(Long.class.getClassLoader());
        this.expirationDate = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<GetPackCheckReportByIdOut> CREATOR = new Parcelable.Creator<GetPackCheckReportByIdOut>() {
        // Delegates to the Parcel constructor, which consumes this object's fields from the
        // current read position.
        @Override
        public GetPackCheckReportByIdOut createFromParcel(Parcel source) {
            return new GetPackCheckReportByIdOut(source);
        }

        // Returns an array of the given size with every slot null, for reading arrays of these
        // objects.
        @Override
        public GetPackCheckReportByIdOut[] newArray(int size) {
            return new GetPackCheckReportByIdOut[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance on every call.
     */
    public static Parcelable.Creator<GetPackCheckReportByIdOut> getCREATOR() {
        return CREATOR;
    }

    public BigDecimal getA_aql() {
        return a_aql;
    }

    public void setA_aql(BigDecimal a_aql) {
        this.a_aql = a_aql;
    }

    public Integer getA_ac() {
        return a_ac;
    }

    public void setA_ac(Integer a_ac) {
        this.a_ac = a_ac;
    }

    public Integer getA_re() {
        return a_re;
    }

    public void setA_re(Integer a_re) {
        this.a_re = a_re;
    }

    public BigDecimal getB_aql() {
        return b_aql;
    }

    public void setB_aql(BigDecimal b_aql) {
        this.b_aql = b_aql;
    }

    public Integer getB_ac() {
        return b_ac;
    }

    public void setB_ac(Integer b_ac) {
        this.b_ac = b_ac;
    }

    public Integer getB_re() {
        return b_re;
    }

    public void setB_re(Integer b_re) {
        this.b_re = b_re;
    }
    /**
     * Worked cases: basicPackType null gives "-", 0 gives 内包材, and 2 or -1 both give 外包材. Since
     * neither basicPackType nor basicPackTypeStr crosses the parcel, calling init on an object
     * read from a Parcel gives "-".
     */
    public void init(){
        // The null test comes first because the next comparison unboxes basicPackType, which would
        // throw NullPointerException on null.
        if(basicPackType==null){
            this.setBasicPackTypeStr("-");
        }else if(basicPackType==0){
            this.setBasicPackTypeStr("内包材");
        }else{
            this.setBasicPackTypeStr("外包材");
        }
    }

    /**
     * Returns the constant above, which is 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

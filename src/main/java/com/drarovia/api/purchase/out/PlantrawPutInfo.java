/*
 * Holds one received raw-material record: its order, supplier, batch, weight, dates, inspection
 * status and report status, plus attached pictures, batch pieces and applies. Callers fill the raw
 * fields through setters or from a Parcel. They then call init or initForListPage, which derive
 * display strings (weightStr, putDateStr, statusStr, checkReportStatusStr, operation) from those
 * fields. The class is Parcelable so records can pass between Android components. The derived
 * strings are parceled too, so a receiver can show them without running init again.
 */
package com.drarovia.api.purchase.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.SystemInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlantrawPutInfo implements Parcelable {
    /**
     * Codes held in status. Both init methods turn each code into a label, and initForListPage
     * also picks the operation offered for it. The comment on the status field uses the same 0–4
     * numbering.
     */
    public static final int STATUS_POR_CHECK = 0;
    public static final int STATUS_POR_CHECK_YES = 1;
    public static final int STATUS_POR_CHECK_NO = 2;
    public static final int STATUS_POTTING = 3;
    public static final int STATUS_PLAN_PUT_BACK = 4;

    /**
     * Codes held in checkReportStatus, matching that field's comment. initForListPage switches on
     * these, both for the label and to choose the operation when status is 2.
     */
    public static final int CHECK_REPORT_STATUS_UNDEFINED = 0;
    public static final int CHECK_REPORT_STATUS_UNQUALIFIED = 1;
    public static final int CHECK_REPORT_STATUS_QUALIFIED = 2;

    private static final long serialVersionUID = 1L;

    /**
     * The fields from sort to expirationDateStr hold display values rather than server data. The
     * init methods write the string fields (sort is only stored), and all of them are parceled
     * after the raw fields.
     */
    private int sort;
    private String putDateStr;
    private String statusStr;
    private String checkReportStatusStr;
    private String operation;
    private String weightStr;
    private String expirationDateStr;

    private Long id;
    private Long plantrawOrderDetailId;
    private String orderCode;
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * Read only by initForListPage: the value 1 replaces plantrawName with the label "保密". The
     * comparison unboxes it, so it must be non-null when that method runs.
     */
    private Integer _private;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    /**
     * Raw weight. Both init methods show it divided by 1000. Kept as BigDecimal and parceled with
     * writeSerializable, so its exact scale survives.
     */
    private BigDecimal weight;
    private Long putDate;
    /**
     * 到货保质期
     */
    private Long expirationDate;
    private String batchCode;
    private Integer piece;
    /**
     * 请检日期
     */
    private Long pleaseCheckDate;
    /**
     * 检验报告单完成状态: 0 未定义，1 不合格，2 合格
     */
    private Integer checkReportStatus;
    private Long plantrawPutStorageId;
    private String returncause;
    private Long disposeDate;
    /**
     * 0 未请检
     * 1 已请检
     * 2 已检验
     * 3 入库
     * 4 已退货
     */
    private Integer status;
    /**
     * 送货单照片文件名
     */
    private String deliverVoucherImg;
    /**
     * COA证明文件
     */
    private String coaPdf;
    /**
     * COA文件状态
     */
    private Integer coaStatus;

    private Long editDate;
    private Long editUserId;
    private Long companyId;

    /**
     * After unparceling, each of these lists is a fresh ArrayList, so on the receiving side they
     * are non-null even if they were null on the sender.
     */
    private List<PlantrawPutInfoPicture> plantrawPutInfoPictures;
    private List<PlantrawPutPiece> plantrawPutPieces;
    private List<PlantrawPutApply> plantrawPutApplies;
    /**
     * Selection flag, parceled as a single byte.
     */
    private boolean isCheck = false;

    /**
     * Derives the general display strings; initForListPage uses different labels for the same
     * codes. Running it again overwrites the earlier results, except for the status strings when a
     * code is out of range.
     */
    public void init() {
        // Only a positive weight is scaled. A null, zero or negative weight shows "0". Example:
        // 2500 gives 2500/1000 = 2.5 before MathUtil.stripTrailingZeros. Dividing by 1000 always
        // gives a terminating decimal, so divide without a MathContext cannot throw for a
        // non-terminating result.
        if (weight != null && weight.compareTo(new BigDecimal(0)) > 0) {
            this.setWeightStr(MathUtil.stripTrailingZeros(this.weight.divide(new BigDecimal("1000"))));
        } else {
            this.setWeightStr("0");
        }
        this.setPutDateStr(DateUtil.getDateYYYYMMDD_java(this.putDate));
        this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(this.expirationDate));
        // status and checkReportStatus are Integer, and == against an int unboxes them. Both must
        // be non-null before init runs. A status outside 0–4, or a report status outside 0–2,
        // leaves the previous string unchanged.
        if (status == 0) {
            this.setStatusStr("未请检");
        } else if (status == 1) {
            this.setStatusStr("已请检");
        } else if (status == 2) {
            this.setStatusStr("已检验");
        } else if (status == 3) {
            this.setStatusStr("入库");
        } else if (status == 4) {
            this.setStatusStr("已退货");
        }
        if (checkReportStatus == 0) {
            this.setCheckReportStatusStr("未定义");
        } else if (checkReportStatus == 1) {
            this.setCheckReportStatusStr("不合格");
        } else if (checkReportStatus == 2) {
            this.setCheckReportStatusStr("合格");
        }
    }

    /**
     * Prepares a row for a list page. It masks the name of private records, sets list-specific
     * status labels and chooses the operation label from the status, the report result and the
     * user's permissions. getPrivate, getStatus, getCheckReportStatus and getWeight must all be
     * non-null, because each is unboxed or dereferenced.
     */
    public void initForListPage() {
        if (this.getPrivate() == 1) {
            this.setPlantrawName("保密");
        }
        // Switching on the Integer unboxes it. Codes outside 0–4 set neither statusStr nor
        // operation, so both keep their earlier values.
        switch (this.getStatus()) {
            case STATUS_POR_CHECK:
                this.setStatusStr("未请检");
                // Status 0 offers "请检" only when SystemInfo.isAuthorization returns true for the
                // check-report path. Otherwise it falls back to the "详情" label that the other
                // statuses use.
                if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/addPlantrawCheckReports"))
                    this.setOperation("请检");
                else
                    this.setOperation("详情");
                break;
            case STATUS_POR_CHECK_YES:
                this.setStatusStr("待检验");
                this.setOperation("详情");
                break;
            case STATUS_POTTING:
                this.setStatusStr("已入库");
                this.setOperation("详情");
                break;
            // Status 2 branches on the report result. Unqualified offers "退货" and qualified offers
            // "入库", each gated by its own permission path. An undefined report status, or no
            // permission, gives "详情".
            case STATUS_POR_CHECK_NO:
                this.setStatusStr("已检验");
                switch (this.getCheckReportStatus()) {
                    case CHECK_REPORT_STATUS_UNQUALIFIED:
                        if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/rejectePlantrawPutInfo"))
                            this.setOperation("退货");
                        else
                            this.setOperation("详情");
                        break;

                    case CHECK_REPORT_STATUS_QUALIFIED:
                        if (SystemInfo.isAuthorization("/storage-server/plantrawPutStorage/upPlantrawPutStorageById"))
                            this.setOperation("入库");
                        else
                            this.setOperation("详情");
                        break;
                    default:
                        this.setOperation("详情");
                        break;
                }
                break;
            case STATUS_PLAN_PUT_BACK:
                this.setStatusStr("已退货");
                this.setOperation("详情");
                break;
        }
        // Same label mapping as in init. Report codes outside 0–2 leave checkReportStatusStr
        // unchanged.
        switch (this.getCheckReportStatus()) {
            case CHECK_REPORT_STATUS_UNDEFINED:
                this.setCheckReportStatusStr("未定义");
                break;
            case CHECK_REPORT_STATUS_UNQUALIFIED:
                this.setCheckReportStatusStr("不合格");
                break;
            case CHECK_REPORT_STATUS_QUALIFIED:
                this.setCheckReportStatusStr("合格");
                break;
        }
        // Unlike init, putDate is first checked with DateUtil.isValidDate, and a date that fails
        // the check shows "-". expirationDateStr is not set here.
        if (DateUtil.isValidDate(this.getPutDate())) {
            this.setPutDateStr(DateUtil.getDateYYYYMMDD_java(this.getPutDate()));
        } else {
            this.setPutDateStr("-");
        }

        // Runs without the positive-weight check that init has, so a zero weight shows as the
        // formatted 0/1000 rather than the literal "0", and a negative weight is shown negative.
        // Example: 1500 gives 1.5.
        this.setWeightStr(MathUtil.stripTrailingZeros(this.getWeight().divide(new BigDecimal(1000))));
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    public PlantrawPutInfo() {
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }


    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public Long getPlantrawOrderDetailId() {
        return plantrawOrderDetailId;
    }


    public void setPlantrawOrderDetailId(Long plantrawOrderDetailId) {
        this.plantrawOrderDetailId = plantrawOrderDetailId;
    }


    public String getOrderCode() {
        return orderCode;
    }


    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }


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


    public void setPrivate(Integer _private) {
        this._private = _private;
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


    public BigDecimal getWeight() {
        return weight;
    }


    public void setWeight(BigDecimal weight) {
        this.weight = weight;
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


    public String getBatchCode() {
        return batchCode;
    }


    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }


    public Integer getPiece() {
        return piece;
    }


    public void setPiece(Integer piece) {
        this.piece = piece;
    }


    public Long getPleaseCheckDate() {
        return pleaseCheckDate;
    }


    public void setPleaseCheckDate(Long pleaseCheckDate) {
        this.pleaseCheckDate = pleaseCheckDate;
    }


    public Integer getCheckReportStatus() {
        return checkReportStatus;
    }


    public void setCheckReportStatus(Integer checkReportStatus) {
        this.checkReportStatus = checkReportStatus;
    }


    public Long getPlantrawPutStorageId() {
        return plantrawPutStorageId;
    }


    public void setPlantrawPutStorageId(Long plantrawPutStorageId) {
        this.plantrawPutStorageId = plantrawPutStorageId;
    }


    public String getReturncause() {
        return returncause;
    }


    public void setReturncause(String returncause) {
        this.returncause = returncause;
    }


    public Long getDisposeDate() {
        return disposeDate;
    }


    public void setDisposeDate(Long disposeDate) {
        this.disposeDate = disposeDate;
    }


    public Integer getStatus() {
        return status;
    }


    public void setStatus(Integer status) {
        this.status = status;
    }


    public String getDeliverVoucherImg() {
        return deliverVoucherImg;
    }


    public void setDeliverVoucherImg(String deliverVoucherImg) {
        this.deliverVoucherImg = deliverVoucherImg;
    }


    public String getCoaPdf() {
        return coaPdf;
    }


    public void setCoaPdf(String coaPdf) {
        this.coaPdf = coaPdf;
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


    public Long getCompanyId() {
        return companyId;
    }


    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }


    public Integer getCoaStatus() {
        return coaStatus;
    }


    public void setCoaStatus(Integer coaStatus) {
        this.coaStatus = coaStatus;
    }


    public List<PlantrawPutInfoPicture> getPlantrawPutInfoPictures() {
        return plantrawPutInfoPictures;
    }


    public void setPlantrawPutInfoPictures(List<PlantrawPutInfoPicture> plantrawPutInfoPictures) {
        this.plantrawPutInfoPictures = plantrawPutInfoPictures;
    }


    public List<PlantrawPutPiece> getPlantrawPutPieces() {
        return plantrawPutPieces;
    }


    public void setPlantrawPutPieces(List<PlantrawPutPiece> plantrawPutPieces) {
        this.plantrawPutPieces = plantrawPutPieces;
    }

    public List<PlantrawPutApply> getPlantrawPutApplies() {
        return plantrawPutApplies;
    }

    public void setPlantrawPutApplies(List<PlantrawPutApply> plantrawPutApplies) {
        this.plantrawPutApplies = plantrawPutApplies;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPutDateStr() {
        return putDateStr;
    }

    public void setPutDateStr(String putDateStr) {
        this.putDateStr = putDateStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getCheckReportStatusStr() {
        return checkReportStatusStr;
    }

    public void setCheckReportStatusStr(String checkReportStatusStr) {
        this.checkReportStatusStr = checkReportStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.plantrawOrderDetailId);
        dest.writeString(this.orderCode);
        dest.writeValue(this.plantrawId);
        dest.writeString(this.plantrawDescription);
        dest.writeString(this.plantrawCode);
        dest.writeString(this.plantrawName);
        dest.writeValue(this._private);
        dest.writeValue(this.supplierId);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierCode);
        dest.writeSerializable(this.weight);
        dest.writeValue(this.putDate);
        dest.writeValue(this.expirationDate);
        dest.writeString(this.batchCode);
        dest.writeValue(this.piece);
        dest.writeValue(this.pleaseCheckDate);
        dest.writeValue(this.checkReportStatus);
        dest.writeValue(this.plantrawPutStorageId);
        dest.writeString(this.returncause);
        dest.writeValue(this.disposeDate);
        dest.writeValue(this.status);
        dest.writeString(this.deliverVoucherImg);
        dest.writeString(this.coaPdf);
        dest.writeValue(this.editDate);
        dest.writeValue(this.editUserId);
        dest.writeValue(this.companyId);
        dest.writeValue(this.coaStatus);
        dest.writeList(this.plantrawPutInfoPictures);
        dest.writeList(this.plantrawPutPieces);
        dest.writeList(this.plantrawPutApplies);
        dest.writeInt(this.sort);
        dest.writeString(this.putDateStr);
        dest.writeString(this.statusStr);
        dest.writeString(this.checkReportStatusStr);
        dest.writeString(this.operation);
        dest.writeString(this.weightStr);
        dest.writeString(this.expirationDateStr);
        // Parcel has no plain boolean write used here, so the flag goes out as byte 1 or 0, and
        // the reader treats any nonzero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field by field. The casts on readValue depend on each slot holding the
     * type that was written there. Class loaders are passed so that list elements of this
     * package's types can be instantiated.
     */
    protected PlantrawPutInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.plantrawOrderDetailId = (Long) in.readValue(Long.class.getClassLoader());
        this.orderCode = in.readString();
        this.plantrawId = (Long) in.readValue(Long.class.getClassLoader());
        this.plantrawDescription = in.readString();
        this.plantrawCode = in.readString();
        this.plantrawName = in.readString();
        this._private = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplierId = (Long) in.readValue(Long.class.getClassLoader());
        this.supplierName = in.readString();
        this.supplierCode = in.readString();
        this.weight = (BigDecimal) in.readSerializable();
        this.putDate = (Long) in.readValue(Long.class.getClassLoader());
        this.expirationDate = (Long) in.readValue(Long.class.getClassLoader());
        this.batchCode = in.readString();
        this.piece = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pleaseCheckDate = (Long) in.readValue(Long.class.getClassLoader());
        this.checkReportStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.plantrawPutStorageId = (Long) in.readValue(Long.class.getClassLoader());
        this.returncause = in.readString();
        this.disposeDate = (Long) in.readValue(Long.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deliverVoucherImg = in.readString();
        this.coaPdf = in.readString();
        this.editDate = (Long) in.readValue(Long.class.getClassLoader());
        this.editUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.companyId = (Long) in.readValue(Long.class.getClassLoader());
        this.coaStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends into the list it is given, so each list is created before reading. A
        // record that carried a null list therefore arrives with an empty one.
        this.plantrawPutInfoPictures = new ArrayList<PlantrawPutInfoPicture>();
        in.readList(this.plantrawPutInfoPictures, PlantrawPutInfoPicture.class.getClassLoader());
        this.plantrawPutPieces = new ArrayList<PlantrawPutPiece>();
        in.readList(this.plantrawPutPieces, PlantrawPutPiece.class.getClassLoader());
        this.plantrawPutApplies = new ArrayList<PlantrawPutApply>();
        in.readList(this.plantrawPutApplies, PlantrawPutApply.class.getClassLoader());
        this.sort = in.readInt();
        this.putDateStr = in.readString();
        this.statusStr = in.readString();
        this.checkReportStatusStr = in.readString();
        this.operation = in.readString();
        this.weightStr = in.readString();
        this.expirationDateStr = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android reads this static field to rebuild records from a Parcel. newArray supplies typed
     * arrays when arrays of records are unparceled.
     */
    public static final Creator<PlantrawPutInfo> CREATOR = new Creator<PlantrawPutInfo>() {
        @Override
        public PlantrawPutInfo createFromParcel(Parcel source) {
            return new PlantrawPutInfo(source);
        }

        @Override
        public PlantrawPutInfo[] newArray(int size) {
            return new PlantrawPutInfo[size];
        }
    };

    /**
     * Exposes the constant declared above. The Parcel path never reads it.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

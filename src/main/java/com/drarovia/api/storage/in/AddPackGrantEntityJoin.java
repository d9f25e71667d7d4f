/*
 * Describes one packing material issue entry. It records the receipt and receiving detail it comes
 * from, the material model and type, the supplier, unit, issued quantity and batch code. It also
 * holds the storage-out detail it draws on and two small integer codes for entry layout and
 * sterility. Every member is a plain getter or setter with no derived values, so callers fill the
 * object field by field.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddPackGrantEntityJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 收货主表id
     */
    private Long packReceiveId;
    /**
     * 收货明细id
     */
    private Long receiveDetailId;
    /**
     * 内包材型号id
     */
    private Long basicPackId;
    /**
     * 内包材型号编码
     */
    private String basicPackCode;
    /**
     * 内包材型号名称
     */
    private String basicPackName;
    /**
     * 内包材种类id
     */
    private Long packtypeId;
    /**
     * 内包材种类名称
     */
    private String packtypeName;
    /**
     * 规格说明
     */
    private String specification;
    /**
     * 内包材对应的供应商id
     */
    private Long supplierId;
    /**
     * 内包材对应的供应商名字
     */
    private String supplierName;
    /**
     * 内包材对应的供应商编码
     */
    private String supplierCode;

    /**
     * 计量单位
     */
    private Long unit;
    /**
     * 计量单位名称
     */
    private String unitName;
    /**
     * 领用数量
     */
    private Integer issueQuantity;
    /**
     * 批次号
     */
    private String batchCode;
    /**
     * 内包材出库明细id
     */
    private Long packStorageDetailId;
    /**
     * 条目分类 横向1 纵向2
     */
    private Integer assortType;
    /**
     * 包材类型 无菌0 非无菌1
     */
    private Integer basicPackType;

    /**
     * basicPackType is 0 for sterile and 1 for non-sterile, per its field comment. The setter
     * accepts any Integer, including null.
     */
    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    /**
     * assortType is 1 for horizontal and 2 for vertical entries, per its field comment. The setter
     * does not reject other values.
     */
    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    /**
     * receiveDetailId and packReceiveId point to one receiving detail line and the receipt header
     * it belongs to.
     */
    public Long getReceiveDetailId() {
        return receiveDetailId;
    }

    public void setReceiveDetailId(Long receiveDetailId) {
        this.receiveDetailId = receiveDetailId;
    }

    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
    }

    /**
     * The supplier's id, name and code are stored as separate fields, and nothing here ties them
     * together.
     */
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

    /**
     * unit is a Long id and unitName its display name; the two are set independently.
     */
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * packStorageDetailId points to the storage-out detail line this issue draws on.
     */
    public Long getPackStorageDetailId() {
        return packStorageDetailId;
    }

    public void setPackStorageDetailId(Long packStorageDetailId) {
        this.packStorageDetailId = packStorageDetailId;
    }

    /**
     * Boxed Integer, so an unset issued quantity is null rather than 0.
     */
    public Integer getIssueQuantity() {
        return issueQuantity;
    }

    public void setIssueQuantity(Integer issueQuantity) {
        this.issueQuantity = issueQuantity;
    }

    /**
     * Static accessor returning the fixed value 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

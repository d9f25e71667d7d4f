/*
 * Carries one pack-material stock detail record, a single batch with its supplier, remaining
 * quantity and expiry. It also holds lists of the related records: storage locations, put-in
 * entries, grant orders, returns and scraps. Most fields are plain getters and setters with no
 * checks. The only derived value is expirationDateStr, which init computes from expirationDate
 * through DateUtil. Setting the expiry does not refresh that string, so init must run after
 * expirationDate is set and again if it changes.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 包材库存管理-根据ID查询包材库存详情,出参
 * </p>
 *
 *
 */
public class GetPackStorageDetailByIdOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;
    /**
     * 包材出入库表id
     */
    private Long packStorageId;
    /**
     * 基础包材id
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
    /***
     * 基础包材类型
     */
    private  Integer basicPackType;
    /**
     * 包材规格id
     */
    private Long packtypeId;
    /**
     * 包材规格名称
     */
    private String packtypeName;
    /**
     * 规格描述
     */
    private String specification;
    /**
     * 单位
     */
    private Long unit;
    /**
     * 单位名称
     */
    private String unitName;
    /**
     * 批号
     */
    private String batchCode;
    /**
     * 剩余数量
     */
    private Integer residueQuantity;
    /**
     * 有效日期
     */
    private Long expirationDate;
    /**
     * 企业id
     */
    private Long companyId;
    /**
     * 供应商id
     */
    private Long supplierId;
    /**
     * 供应商名称
     */
    private String supplierName;
    /**
     * 供应商编码
     */
    private String supplierCode;
    /***
     * 数量统计
     */
    private Integer quantityCount;
    /***
     * 关联的储位信息
     */
    private List<PackStorageDetailLocation> packStorageDetailLocations;
    /***
     * 关联的入库信息
     */
    private List<PackPutStorage> packPutStorages;
    /***
     * 关联的发放单号信息
     */
    private List<PackGrant> packGrants;
    /***
     *关联的退货单信息
     */
    private List<PackReturn> packReturns;

    /***
     *关联的报废 PackStorageDetailScrap
     */
    private List<PackStorageDetailScrap> packStorageDetailScraps;

    /***
     * 有效期日期格式化后
     */
    private String expirationDateStr;

    /**
     * Raw type code only; unlike the stock and page records, this class derives no type label from
     * it, so callers that want text must map the code themselves.
     */
    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }
    /**
     * Static accessor for the serialization constant; it reads no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackStorageId() {
        return packStorageId;
    }

    public void setPackStorageId(Long packStorageId) {
        this.packStorageId = packStorageId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Boxed count that may be null; nothing here checks it against quantityCount or against the
     * location lists.
     */
    public Integer getResidueQuantity() {
        return residueQuantity;
    }

    public void setResidueQuantity(Integer residueQuantity) {
        this.residueQuantity = residueQuantity;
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

    /**
     * Raw expiry value, passed unchanged to the DateUtil formatter in init, so it must be in the
     * form that formatter reads.
     */
    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Each getter for a related list returns the stored reference itself, so edits made by the
     * caller change this record; every list is null until its setter runs.
     */
    public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
        return packStorageDetailLocations;
    }

    /**
     * Keeps the caller's list as given; null and empty lists are both accepted.
     */
    public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
        this.packStorageDetailLocations = packStorageDetailLocations;
    }

    public List<PackPutStorage> getPackPutStorages() {
        return packPutStorages;
    }

    public void setPackPutStorages(List<PackPutStorage> packPutStorages) {
        this.packPutStorages = packPutStorages;
    }


    /**
     * Grant orders are held as whole PackGrant objects, not only as order numbers.
     */
    public List<PackGrant> getPackGrants() {
        return packGrants;
    }

    public void setPackGrants(List<PackGrant> packGrants) {
        this.packGrants = packGrants;
    }

    /**
     * Return records tied to this batch; the same reference is stored and returned.
     */
    public List<PackReturn> getPackReturns() {
        return packReturns;
    }

    public void setPackReturns(List<PackReturn> packReturns) {
        this.packReturns = packReturns;
    }

    public List<PackStorageDetailScrap> getPackStorageDetailScraps() {
        return packStorageDetailScraps;
    }

    public void setPackStorageDetailScraps(List<PackStorageDetailScrap> packStorageDetailScraps) {
        this.packStorageDetailScraps = packStorageDetailScraps;
    }

    /**
     * The count is held as the caller sets it; it is not computed from any of the related lists in
     * this class.
     */
    public Integer getQuantityCount() {
        return quantityCount;
    }

    public void setQuantityCount(Integer quantityCount) {
        this.quantityCount = quantityCount;
    }

    /**
     * Fills expirationDateStr from expirationDate using the pack date formatter. It overwrites any
     * string set directly, and the formatter decides how a null expiry is rendered.
     */
    public void init() {
        setExpirationDateStr(DateUtil.getPackDateYYYYMMDD_java(expirationDate));
    }

    /**
     * Stale or null unless init ran after the last change to expirationDate.
     */
    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }
}

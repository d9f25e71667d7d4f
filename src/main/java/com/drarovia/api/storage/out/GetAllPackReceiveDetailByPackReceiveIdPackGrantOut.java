/*
 * Serializable row for a pack-material grant tied to a receive detail: supplier, pack, packaging,
 * unit, batch, stock quantities, an expiration value and storage locations. Besides plain
 * accessors, init() derives two display strings from the raw fields: expirationDateStr from
 * expirationDate, and locationStr from packStorageDetailLocations. init() has to run after the raw
 * fields are set and before the string getters are read. Until then both strings stay null unless
 * a setter filled them. These rows sit in the packGrants list of the receive-detail row.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

public class GetAllPackReceiveDetailByPackReceiveIdPackGrantOut implements Serializable {
    /**
     * Version for Java serialization, which also carries these rows when the parent receive-detail
     * row is written to a Parcel.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 类型
     */
    private Integer basicPackType;
    /**
     * 分发类型
     */
    private Integer assortType;
    /**
     * 包材发放细单ID
     */
    private Long receiveDetailId;
    /**
     * 包材收货ID
     */
    private Long packReceiveId;
    /**
     * 供应商ID
     */
    private Long supplierId;
    /**
     * 供应商名称
     */
    private String supplierName;
    /**
     * 供应商代码
     */
    private String supplierCode;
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
    /**
     * Display name that goes with the numeric unit; the two are set separately.
     */
    private String unitName;
    /**
     * 批号
     */
    private String batchCode;
    /**
     * 包材堆料细单ID
     */
    private Long packStorageDetailId;
    /**
     * 已发数量
     */
    private Integer issueQuantity;
    /**
     * 库存数量
     */
    private Integer storageQuantity;
    /**
     * 有效期
     */
    private Long expirationDate;

    /**
     * 包材堆料细单库位信息
     */
    private List<PackStorageDetailLocation> packStorageDetailLocations;
    /**
     * Primitive int, so it defaults to 0 and can never be null; only setSort assigns it.
     */
    private int sort;
    /**
     * Filled by init() from expirationDate: "-" for null or 0, otherwise the DateUtil-formatted
     * value.
     */
    private String expirationDateStr;
    /**
     * Filled by init() with the joined location list, or "-" when there are no locations.
     */
    private String locationStr;


    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Long getPackStorageDetailId() {
        return packStorageDetailId;
    }

    public void setPackStorageDetailId(Long packStorageDetailId) {
        this.packStorageDetailId = packStorageDetailId;
    }

    /**
     * issueQuantity and storageQuantity are boxed and may be null; nothing here checks one against
     * the other.
     */
    public Integer getIssueQuantity() {
        return issueQuantity;
    }

    public void setIssueQuantity(Integer issueQuantity) {
        this.issueQuantity = issueQuantity;
    }

    public Integer getStorageQuantity() {
        return storageQuantity;
    }

    public void setStorageQuantity(Integer storageQuantity) {
        this.storageQuantity = storageQuantity;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
        return packStorageDetailLocations;
    }

    public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
        this.packStorageDetailLocations = packStorageDetailLocations;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    /**
     * Derives both display strings. Calling it again recomputes them from the current raw fields,
     * re-runs init() on every location and replaces any value set earlier through the setters.
     */
    public void init(){
        // 初始化有效期
        if(this.expirationDate == null || this.expirationDate == 0){
            // Null and 0 both count as no date, so an expirationDate of 0 yields "-" rather than a
            // formatted value.
            this.setExpirationDateStr("-");
        }else{
            // Formatting is left to DateUtil.getDateYYYYMMDD_java; its result is stored as
            // returned.
            this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(this.expirationDate));
        }
        // 初始化库位
        if(packStorageDetailLocations != null && packStorageDetailLocations.size() > 0){
            // Reached only for a non-null, non-empty list; null is tested first, so size() is
            // never called on null. Each entry becomes warehouseName/areaName/locationStr. For
            // entries W1, A1, L1 and W2, A2, L2 the result is W1/A1/L1,W2/A2/L2.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < packStorageDetailLocations.size(); i++) {
                PackStorageDetailLocation location = packStorageDetailLocations.get(i);
                // Called on each location before its getters are read, so this entry reads the
                // values present after that location's own init().
                location.init();
                // A null name is appended as the text "null" by StringBuffer.append(String), not
                // skipped.
                sb.append(location.getWarehouseName());
                sb.append("/");
                sb.append(location.getWarehouseAreaName());
                sb.append("/");
                sb.append(location.getLocationStr());
                // A comma goes only between entries, so the last entry has no trailing comma and a
                // single location yields no comma at all.
                if(i != packStorageDetailLocations.size()-1){
                    sb.append(",");
                }
            }
            this.setLocationStr(sb.toString());
        }else{
            // Covers both a null list and an empty one, using the same "-" placeholder as a
            // missing expiration date.
            this.setLocationStr("-");
        }
    }
}

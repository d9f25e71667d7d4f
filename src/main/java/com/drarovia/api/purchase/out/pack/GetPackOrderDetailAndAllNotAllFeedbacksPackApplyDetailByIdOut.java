/*
 * Carries one pack order detail line with its order, pack, supplier and quantity fields and a list
 * of PackApplyDetail records, and derives a text label for the pack type code. Fields are filled
 * through setters, and init reads basicPackType and writes basicPackTypeStr. The label is not
 * refreshed when setBasicPackType is called, so init has to run again after any change to the
 * code. A static accessor exposes the serialization version id.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class GetPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailByIdOut implements Serializable {

    /**
     * Fixed version id read by Java serialization and returned by getSerialVersionUid.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long packOrderId;
    private String orderCode;
    private Long createDate;
    private Long planDate;
    private String batchCode;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    /**
     * Numeric pack type code; null is allowed, and init gives it the label "-" instead of failing.
     */
    private Integer basicPackType;
    /**
     * Derived from basicPackType by init; stays null until init or setBasicPackTypeStr runs.
     */
    private String basicPackTypeStr;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    /**
     * applyTotalQuantity, purchaseQuantity and putQuantity are set independently, and this class
     * computes none of them from the others.
     */
    private Integer applyTotalQuantity;
    private Integer purchaseQuantity;
    /**
     * putStatus is kept as a raw code here; unlike GetPackOrderByIdOut, this class has no label
     * field for it and init does not read it.
     */
    private Integer putStatus;
    private Integer putQuantity;
    private Long allDate;

    private Long companyId;

    /**
     * PackApplyDetail has no import, so it resolves to a class in this package; the setter stores
     * the given list reference as is, so later changes made through that list are seen by
     * getPackApplyDetails.
     */
    private List<PackApplyDetail> packApplyDetails;

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public String getBasicPackTypeStr() {
        return basicPackTypeStr;
    }

    public void setBasicPackTypeStr(String basicPackTypeStr) {
        this.basicPackTypeStr = basicPackTypeStr;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackOrderId() {
        return packOrderId;
    }

    public void setPackOrderId(Long packOrderId) {
        this.packOrderId = packOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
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

    public Integer getApplyTotalQuantity() {
        return applyTotalQuantity;
    }

    public void setApplyTotalQuantity(Integer applyTotalQuantity) {
        this.applyTotalQuantity = applyTotalQuantity;
    }

    public Integer getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(Integer purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public Integer getPutStatus() {
        return putStatus;
    }

    public void setPutStatus(Integer putStatus) {
        this.putStatus = putStatus;
    }

    public Integer getPutQuantity() {
        return putQuantity;
    }

    public void setPutQuantity(Integer putQuantity) {
        this.putQuantity = putQuantity;
    }

    public Long getAllDate() {
        return allDate;
    }

    public void setAllDate(Long allDate) {
        this.allDate = allDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<PackApplyDetail> getPackApplyDetails() {
        return packApplyDetails;
    }

    public void setPackApplyDetails(List<PackApplyDetail> packApplyDetails) {
        this.packApplyDetails = packApplyDetails;
    }

    /**
     * Three-way mapping: null gives "-", 0 gives 内包材 (inner packing material) and every other
     * value gives 外包材 (outer packing material). For example, basicPackType 5 and -1 both land in
     * the last branch.
     */
    public void init() {
        // The null check must come first: basicPackType==0 unboxes the Integer and would throw
        // NullPointerException on null.
        if(basicPackType==null){
            setBasicPackTypeStr("-");
        }else if(basicPackType==0){
            setBasicPackTypeStr("内包材");
        }else{
            setBasicPackTypeStr("外包材");
        }
    }

    /**
     * Static, so it can be read without an instance; it always returns the constant 1L declared
     * above.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}

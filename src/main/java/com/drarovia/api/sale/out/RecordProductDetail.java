/*
 * Serializable detail line of a recorded product: name, element quantity and unit, specification,
 * order requirement, validity, sample weight, recipe and standard references, and attached
 * pictures. After the fields are filled, init builds a quantity-with-unit display string and puts
 * "-" in place of a blank specification or order requirement. equals and hashCode use the same
 * field set. That set includes the pictures list and the show-image flag but leaves out sort, the
 * quantity string and the three standard fields.
 */
package com.drarovia.api.sale.out;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class RecordProductDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long recordProductId;

    private Long orderProductId;

    private String name;

    private Integer elementQuantity;

    private String specification;

    private Long unit;

    private String unitName;

    private String orderRequire;

    private Integer validity;

    private BigDecimal simpleWeight;

    private Long recipeId;

    private String recipeName;

    private String recipeCode;

    private Long companyId;

    /**
     * Built by init by joining elementQuantity and unitName; null until init runs.
     */
    private String elementQuantityStr;
    /**
     * Standard code, name and system code, stored only. They are outside equals and hashCode, so
     * two details that differ only here compare equal.
     */
    private String standardCode,standardName,standardSystemCode;

    public String getStandardSystemCode() {
        return standardSystemCode;
    }

    public void setStandardSystemCode(String standardSystemCode) {
        this.standardSystemCode = standardSystemCode;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    /**
     * Pictures of this detail, compared in equals through List equality, which is order-sensitive.
     * RecordProductDetailPicture does not override equals, so two lists match only when they hold
     * the same picture instances in the same order.
     */
    private List<RecordProductDetailPicture> recordProductDetailPictures;

    /**
     * Defaults to false. It is part of equals and hashCode, so toggling it changes both.
     */
    private boolean isShowImage = false;
    /**
     * Ordering value stored for callers; excluded from equals and hashCode.
     */
    private int sort;
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordProductId() {
        return recordProductId;
    }

    public void setRecordProductId(Long recordProductId) {
        this.recordProductId = recordProductId;
    }

    public Long getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(Long orderProductId) {
        this.orderProductId = orderProductId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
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

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(Long recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<RecordProductDetailPicture> getRecordProductDetailPictures() {
        return recordProductDetailPictures;
    }

    public void setRecordProductDetailPictures(List<RecordProductDetailPicture> recordProductDetailPictures) {
        this.recordProductDetailPictures = recordProductDetailPictures;
    }

    public boolean isShowImage() {
        return isShowImage;
    }

    public void setShowImage(boolean showImage) {
        isShowImage = showImage;
    }

    /**
     * Value equality over the ids, descriptive fields, recipe fields, company, pictures and the
     * show-image flag. Objects.equals lets any of these be null on both sides. init rewrites
     * specification and orderRequire, so calling it on an instance already held in a hash-based
     * collection can change its hash and strand it there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordProductDetail that = (RecordProductDetail) o;
        return isShowImage == that.isShowImage &&
                Objects.equals(id, that.id) &&
                        Objects.equals(recordProductId, that.recordProductId) &&
                        Objects.equals(orderProductId, that.orderProductId) &&
                        Objects.equals(name, that.name) &&
                        Objects.equals(elementQuantity, that.elementQuantity) &&
                        Objects.equals(specification, that.specification) &&
                        Objects.equals(unit, that.unit) &&
                        Objects.equals(unitName, that.unitName) &&
                        Objects.equals(orderRequire, that.orderRequire) &&
                        Objects.equals(validity, that.validity) &&
                        Objects.equals(simpleWeight, that.simpleWeight) &&
                        Objects.equals(recipeId, that.recipeId) &&
                        Objects.equals(recipeName, that.recipeName) &&
                        Objects.equals(recipeCode, that.recipeCode) &&
                        Objects.equals(companyId, that.companyId) &&
                        Objects.equals(recordProductDetailPictures, that.recordProductDetailPictures);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal details give equal hashes, as the
     * Object contract requires.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, recordProductId, orderProductId, name, elementQuantity, specification, unit, unitName, orderRequire, validity, simpleWeight, recipeId, recipeName, recipeCode, companyId, recordProductDetailPictures, isShowImage);
    }

    public String getElementQuantityStr() {
        return elementQuantityStr;
    }

    public void setElementQuantityStr(String elementQuantityStr) {
        this.elementQuantityStr = elementQuantityStr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
    /**
     * Fills display values in place. The quantity string comes from plain string concatenation: 12
     * and "kg" give "12kg", and a null on either side appears as the text "null", so null and "kg"
     * give "nullkg". TextUtils.isEmpty treats null and "" alike, so either becomes "-", while a
     * string of spaces is kept. Repeat calls leave the two text fields as they are but rebuild the
     * quantity string each time.
     */
    public void init(){
        this.setElementQuantityStr(this.elementQuantity+this.unitName);
        if(TextUtils.isEmpty(this.orderRequire)){
            this.orderRequire = "-";
        }
        if(TextUtils.isEmpty(this.specification)){
            this.specification = "-";
        }
    }

    /**
     * Returns 1L, the same value as serialVersionUID; the accessor below returns it as well under
     * a differently cased name.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    public static long getSerialVersionUid() {
        return 1L;
    }
}

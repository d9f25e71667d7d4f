/*
 * Holds one product row with order, recipe, organization, picture and quantity data, mostly behind
 * plain accessors. init() builds two display strings from the quantities and the unit name, so it
 * must run after those fields are set and again whenever they change. Selection and image display
 * are kept in two boolean flags that nothing here derives or resets.
 */
package com.drarovia.api.sale.out;

import java.math.BigDecimal;
import java.util.List;

public class Product {
    private Long id;
    /**
     * The accessors are isSelect and setSelect, so accessor-based mapping sees this property as
     * select.
     */
    private boolean isSelect;
    private Integer totalQuantity;
    private String unitName;
    private String name;
    private String organizationName;
    private Integer validity;
    private boolean showImage;
    private Long organizationId;
    private Integer elementQuantity;
    private String orderRequire;
    /**
     * A list of ProductPicture entries; it is null until set.
     */
    private List<ProductPicture> productPictures;
    /**
     * Kept as a BigDecimal; init() does not use it.
     */
    private BigDecimal simpleWeight;
    private String specification;
    private int sort;
    private String recipeCode;
    private Long orderId;
    private String recipeName;
    /**
     * unit is a Long and init() does not use it; the text appended to quantities comes from
     * unitName.
     */
    private Long unit;
    private boolean productionBatch;
    /**
     * minStr and totalQuantityStr are derived by init() and stay null until it runs.
     */
    private String minStr;
    private String totalQuantityStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public List<ProductPicture> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<ProductPicture> productPictures) {
        this.productPictures = productPictures;
    }

    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public boolean isProductionBatch() {
        return productionBatch;
    }

    public void setProductionBatch(boolean productionBatch) {
        this.productionBatch = productionBatch;
    }

    public String getMinStr() {
        return minStr;
    }

    public void setMinStr(String minStr) {
        this.minStr = minStr;
    }

    public String getTotalQuantityStr() {
        return totalQuantityStr;
    }

    public void setTotalQuantityStr(String totalQuantityStr) {
        this.totalQuantityStr = totalQuantityStr;
    }

    /**
     * 填充最小包装数量和产品数量（带单位）
     */
    public void init() {
        // This local named unit shadows the Long field unit and holds the unitName text. A null
        // unitName becomes "", so string concatenation never appends the text "null".
        String unit = unitName == null ? "" : unitName;
        // Example: elementQuantity 6 with unitName "pcs" gives "6pcs", and with unitName null it
        // gives "6". A null elementQuantity gives "-" with no unit.
        setMinStr(elementQuantity == null ? "-" : elementQuantity + unit);
        // The same rule applies to totalQuantity: 100 with "pcs" gives "100pcs", and null gives
        // "-".
        setTotalQuantityStr(totalQuantity == null ? "-" : totalQuantity + unit);
    }
}

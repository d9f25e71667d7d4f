/*
 * Describes one product's production state for an order: recipe and product identifiers, the
 * production organization, BigDecimal weight tallies, Boolean flags, and lists of plantraw
 * receives and product batches. Its only logic is init, which turns confectStatus into
 * confectStatusStr with the same three-value mapping as OrderProduction and
 * ProductProductionDetail. All other fields are filled and read by callers. init reads
 * confectStatus once and does not track later changes, so set the status before calling it.
 */
package com.drarovia.api.produce.compound.out;

import com.drarovia.api.annotate.produce.OrderProductionConfectStatus;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductProduction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored by plain assignment from the setter and null until set.
     */
    private List<PlantrawReceive> plantrawReceives;
    /**
     * id, orderProductionId and orderId are separate Long ids, and nothing here links them or
     * checks them against each other.
     */
    private Long id;
    private Long productionOrganizationId;
    /**
     * Display form written only by init; it stays null when confectStatus is null or unrecognized.
     */
    private String confectStatusStr;
    private String productName;
    /**
     * Raw code that init maps to confectStatusStr. A value matching no constant leaves the string
     * unchanged.
     */
    private Integer confectStatus;
    private String orderCode;
    private Long orderProductionId;
    private String recipeCode;
    private Long recipeId;
    private String recipeName;
    private String specification;
    /**
     * BigDecimal equals also compares scale, so weights must be compared with compareTo: 1.0 and
     * 1.00 are not equal under equals, but compareTo returns 0.
     */
    private BigDecimal totalWeight;
    private String unitName;
    /**
     * Boolean wrapper fields can be null as well as true or false. Unboxing a null one in a
     * condition throws NullPointerException, so test for null first.
     */
    private Boolean accomplish;
    /**
     * The weight tallies from here down are not derived from each other here. The class keeps no
     * sum consistent, so callers must fill each one.
     */
    private BigDecimal checkingWeightCount;
    private BigDecimal configurableWeight;
    private Boolean existNotReceive;
    private BigDecimal inProgressConfectWeightCount;
    /**
     * A plain BigDecimal that this class does not compute.
     */
    private BigDecimal loss;
    private Long orderId;
    private String orderName;
    private String orderRequire;
    /**
     * Stored by plain assignment from the setter and null until set.
     */
    private List<ProductBatch> productBatchs;
    private Long productId;
    private String productionOrganizationName;
    private BigDecimal putWeightCount;
    private Boolean scrapReceiveStatus;
    private BigDecimal scrapWeightCount;
    private BigDecimal simpleWeight;
    private String standardCode;
    private String standardSystemCode;
    /**
     * totalQuantity is an Integer and can be null.
     */
    private Integer totalQuantity;
    /**
     * unit is a Long kept apart from unitName, and nothing ties the two together.
     */
    private Long unit;

    public List<PlantrawReceive> getPlantrawReceives() {
        return plantrawReceives;
    }

    public void setPlantrawReceives(List<PlantrawReceive> plantrawReceives) {
        this.plantrawReceives = plantrawReceives;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductionOrganizationId() {
        return productionOrganizationId;
    }

    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    public String getConfectStatusStr() {
        return confectStatusStr;
    }

    public void setConfectStatusStr(String confectStatusStr) {
        this.confectStatusStr = confectStatusStr;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getConfectStatus() {
        return confectStatus;
    }

    public void setConfectStatus(Integer confectStatus) {
        this.confectStatus = confectStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderProductionId() {
        return orderProductionId;
    }

    public void setOrderProductionId(Long orderProductionId) {
        this.orderProductionId = orderProductionId;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Boolean getAccomplish() {
        return accomplish;
    }

    public void setAccomplish(Boolean accomplish) {
        this.accomplish = accomplish;
    }

    public BigDecimal getCheckingWeightCount() {
        return checkingWeightCount;
    }

    public void setCheckingWeightCount(BigDecimal checkingWeightCount) {
        this.checkingWeightCount = checkingWeightCount;
    }

    public BigDecimal getConfigurableWeight() {
        return configurableWeight;
    }

    public void setConfigurableWeight(BigDecimal configurableWeight) {
        this.configurableWeight = configurableWeight;
    }

    public Boolean getExistNotReceive() {
        return existNotReceive;
    }

    public void setExistNotReceive(Boolean existNotReceive) {
        this.existNotReceive = existNotReceive;
    }

    public BigDecimal getInProgressConfectWeightCount() {
        return inProgressConfectWeightCount;
    }

    public void setInProgressConfectWeightCount(BigDecimal inProgressConfectWeightCount) {
        this.inProgressConfectWeightCount = inProgressConfectWeightCount;
    }

    public BigDecimal getLoss() {
        return loss;
    }

    public void setLoss(BigDecimal loss) {
        this.loss = loss;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public List<ProductBatch> getProductBatchs() {
        return productBatchs;
    }

    public void setProductBatchs(List<ProductBatch> productBatchs) {
        this.productBatchs = productBatchs;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
    }

    public BigDecimal getPutWeightCount() {
        return putWeightCount;
    }

    public void setPutWeightCount(BigDecimal putWeightCount) {
        this.putWeightCount = putWeightCount;
    }

    public Boolean getScrapReceiveStatus() {
        return scrapReceiveStatus;
    }

    public void setScrapReceiveStatus(Boolean scrapReceiveStatus) {
        this.scrapReceiveStatus = scrapReceiveStatus;
    }

    public BigDecimal getScrapWeightCount() {
        return scrapWeightCount;
    }

    public void setScrapWeightCount(BigDecimal scrapWeightCount) {
        this.scrapWeightCount = scrapWeightCount;
    }

    public BigDecimal getSimpleWeight() {
        return simpleWeight;
    }

    public void setSimpleWeight(BigDecimal simpleWeight) {
        this.simpleWeight = simpleWeight;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getStandardSystemCode() {
        return standardSystemCode;
    }

    public void setStandardSystemCode(String standardSystemCode) {
        this.standardSystemCode = standardSystemCode;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    /**
     * Maps confectStatus to a display name. For example, ALL_PREPARED.status gives
     * ALL_PREPARED.name, while null or an unmatched value leaves confectStatusStr as it was.
     */
    public void init() {
        // The null guard skips every comparison, so a missing status never overwrites an existing
        // confectStatusStr.
        if (confectStatus != null) {
            if (confectStatus == OrderProductionConfectStatus.NOT_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.NOT_PREPARED.name);
            } else if (confectStatus == OrderProductionConfectStatus.PART_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.PART_PREPARED.name);
            } else if (confectStatus == OrderProductionConfectStatus.ALL_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.ALL_PREPARED.name);
            }
        }
    }
}

/*
 * Holds one confect info record: planned and actual weights, the equipment and weighing equipment,
 * the organization, the status, half checks, production batches and creation data. Most fields are
 * plain stored values. init() fills the display strings statusStr, createDateStr,
 * realityExistWeightStr and operation from status, createDate and realityExistWeight. The setters
 * do not keep those strings in step, so init() must run after the source fields are set and again
 * after any of them changes.
 */
package com.drarovia.api.produce.compound.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.ConfectInfoStatus;
import com.drarovia.api.annotate.produce.PreparationTranslationCheckoutStatus;
import com.drarovia.api.productstandard.standard.HalfCheck;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ConfectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The weights are BigDecimal so exact decimal digits survive. This class does not relate the
     * planned total, scrap, existing and equipment weights to each other.
     */
    private BigDecimal totalPlanConfectWeight;
    private BigDecimal scrapWeight;
    private Long id;
    private Long organizationId;
    private String code;
    /**
     * Stored as received, and init() does not read it.
     */
    private List<HalfCheck> halfChecks;
    private String equipmentCode;
    private BigDecimal equipmentWeight;
    /**
     * A boxed Integer. init() maps it to statusStr and, separately, decides operation from it.
     */
    private Integer status;
    private BigDecimal maxLoss;
    /**
     * The setter stores the caller's list reference, not a copy.
     */
    private List<ProductBatch> productionBatches;
    private BigDecimal realityExistWeight;
    /**
     * Null until init() finds a matching status or setStatusStr is called.
     */
    private String statusStr;
    /**
     * orderCodeList and productNameList are single Strings, not lists, and this class never builds
     * them from productionBatches.
     */
    private String orderCodeList;
    private String productNameList;
    /**
     * Derived by init() from realityExistWeight, so calling setRealityExistWeight alone does not
     * update it.
     */
    private String realityExistWeightStr;
    private String organizationName;
    private String weighEquipmentCode;
    private String weighEquipmentName;
    private Integer sort;
    private Long createDate;
    private String createDateStr;
    private String createUserName;
    /**
     * Set by init(). Because of the null check before the comparison, a record with no status
     * always gets the detail label and never the pending-check label.
     */
    private String operation;

    public BigDecimal getTotalPlanConfectWeight() {
        return totalPlanConfectWeight;
    }

    public void setTotalPlanConfectWeight(BigDecimal totalPlanConfectWeight) {
        this.totalPlanConfectWeight = totalPlanConfectWeight;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<HalfCheck> getHalfChecks() {
        return halfChecks;
    }

    public void setHalfChecks(List<HalfCheck> halfChecks) {
        this.halfChecks = halfChecks;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public BigDecimal getEquipmentWeight() {
        return equipmentWeight;
    }

    public void setEquipmentWeight(BigDecimal equipmentWeight) {
        this.equipmentWeight = equipmentWeight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getMaxLoss() {
        return maxLoss;
    }

    public void setMaxLoss(BigDecimal maxLoss) {
        this.maxLoss = maxLoss;
    }

    public List<ProductBatch> getProductionBatches() {
        return productionBatches;
    }

    public void setProductionBatches(List<ProductBatch> productionBatches) {
        this.productionBatches = productionBatches;
    }

    public BigDecimal getRealityExistWeight() {
        return realityExistWeight;
    }

    public void setRealityExistWeight(BigDecimal realityExistWeight) {
        this.realityExistWeight = realityExistWeight;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(String orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    public String getProductNameList() {
        return productNameList;
    }

    public void setProductNameList(String productNameList) {
        this.productNameList = productNameList;
    }

    public String getRealityExistWeightStr() {
        return realityExistWeightStr;
    }

    public void setRealityExistWeightStr(String realityExistWeightStr) {
        this.realityExistWeightStr = realityExistWeightStr;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getWeighEquipmentCode() {
        return weighEquipmentCode;
    }

    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }

    public String getWeighEquipmentName() {
        return weighEquipmentName;
    }

    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Recomputes the display strings from the current field values and can be called repeatedly.
     * Each call overwrites createDateStr, realityExistWeightStr and operation, but overwrites
     * statusStr only when the status matches.
     */
    public void init() {
        // When status is null the whole mapping is skipped and statusStr keeps its previous value.
        // For example, a record with no status and no earlier setStatusStr call keeps statusStr
        // null.
        if (status != null) {
            // Compares status with each ConfectInfoStatus constant in turn and copies the name of
            // the first match. A status that matches none of the seven leaves statusStr unchanged.
            if (status == ConfectInfoStatus.HAVE_BEEN_SCRAPPED.status) {
                setStatusStr(ConfectInfoStatus.HAVE_BEEN_SCRAPPED.name);
            } else if (status == ConfectInfoStatus.NOT_STARTED.status) {
                setStatusStr(ConfectInfoStatus.NOT_STARTED.name);
            } else if (status == ConfectInfoStatus.BEFORE_PRODUCTION.status) {
                setStatusStr(ConfectInfoStatus.BEFORE_PRODUCTION.name);
            } else if (status == ConfectInfoStatus.PREPARATION_OPERATION.status) {
                setStatusStr(ConfectInfoStatus.PREPARATION_OPERATION.name);
            } else if (status == ConfectInfoStatus.SELF_INSPECTION.status) {
                setStatusStr(ConfectInfoStatus.SELF_INSPECTION.name);
            } else if (status == ConfectInfoStatus.PUT_STORAGE.status) {
                setStatusStr(ConfectInfoStatus.PUT_STORAGE.name);
            } else if (status == ConfectInfoStatus.STATISTIC_WORKING_HOURS.status) {
                setStatusStr(ConfectInfoStatus.STATISTIC_WORKING_HOURS.name);
            }
        }
        // A missing createDate shows as "-". Otherwise the text comes from DateUtil's formatter
        // for the stored Long.
        setCreateDateStr(createDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(createDate));
        // A missing weight also shows as "-", unlike FillingManhour, which shows a missing
        // duration as "0".
        setRealityExistWeightStr(realityExistWeight == null ? "-" : MathUtil.stripTrailingZeros(realityExistWeight));
        // 未检验的出锅检验行显示"待检验"，其余显示详情
        setOperation(status != null && status == PreparationTranslationCheckoutStatus.UNCHECKED.status ? "待检验" : "详   情");
    }
}

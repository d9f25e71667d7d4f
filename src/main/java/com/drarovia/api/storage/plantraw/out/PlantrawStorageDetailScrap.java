/*
 * Holds one scrap record written against a stock batch, with its weight, reason, departments, task
 * number and audit outcome, and prepares display strings for it. Callers fill the fields and then
 * call init. init formats the scrap weight, maps checkStatus to a label from
 * PlantrawStorageDetailScrapCheckStatus, formats the creation date and sets the Str copies of name
 * and description. Unlike the two stock classes, masking here never changes plantrawName or
 * plantrawDescription. It writes only to plantrawNameStr and plantrawDescriptionStr, so the
 * getters for the loaded values return them unchanged.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PlantrawStorageDetailScrapCheckStatus;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlantrawStorageDetailScrap implements Serializable {

    /**
     * id.
     */
    private Long id;

    /**
     * 规格.
     */
    private String plantrawDescription;

    /**
     * 名称.
     */
    private String plantrawName;

    /**
     * 编码.
     */
    private String plantrawCode;

    
    /**
     * 保密.
     */
    private Integer _private;
    
    /**
     * 报废编码.
     */
    private String code;
    
    /**

     * 原料库存批号id.

     */

    private Long plantrawStorageDetailId;



    /**

     * 报废重量.

     */

    private BigDecimal scrapWeight;



    /**

     * 报废原因.

     */

    private String reason;



    /**

     * 公司id.

     */

    private Long companyId;



    /**

     * 报废部门id.

     */

    private Long scrapOrganizationId;



    /**

     * 报废部门.

     */

    private String scrapOrganizationName;

    /**
     * 责任人部门编号.
     */
    private Long dutyOrganizationId;

    /**
     * 责任人部门名称.
     */
    private String dutyOrganizationName;
    /**
     * 创建时间.
     */

    private Long createDate;



    /**

     * 任务单编号.

     */

    private String taskCode;



    /**

     * 审核状态.

     */

    private Integer checkStatus;



    /**

     * 审核时间.

     */

    private Long decideDate;



    /**

     * 未通过原因.

     */

    private String fallcause;
    
    
    /**
     * 重量.
     */
    private String scrapWeightStr;
    
    
    /**
     * 审核状态文字.
     */
    private String checkStatusStr;
    
    
    /**
     * 创建日期.
     */
    private String createDateStr;
    
    /**
     * 操作.
     */
    private String operation = "详情";
    
    /**
     * 保密处理后的规格.
     */
    private String plantrawDescriptionStr;
    /**
     * 保密处理后的名称.
     */

    private String plantrawNameStr;
    /**
     * 排序序号.
     */
    private int sort;

    /**
     * Both duty department fields are only stored and returned through these accessors; init does
     * not use them.
     */
    public Long getDutyOrganizationId() {
        return dutyOrganizationId;
    }

    public void setDutyOrganizationId(Long dutyOrganizationId) {
        this.dutyOrganizationId = dutyOrganizationId;
    }

    public String getDutyOrganizationName() {
        return dutyOrganizationName;
    }

    public void setDutyOrganizationName(String dutyOrganizationName) {
        this.dutyOrganizationName = dutyOrganizationName;
    }

    /**
     * Reads scrapWeight, checkStatus, createDate, _private and the two plantraw text fields, and
     * writes only the Str fields. Calling it again therefore gives the same strings, because it
     * changes none of its inputs.
     */
    public void init() {
        // compareTo treats a zero at any scale as zero, so 0 and 0.00 both skip MathUtil.divide
        // and show "0", as a null weight does.
        if (this.scrapWeight != null && this.scrapWeight.compareTo(BigDecimal.ZERO) != 0) {
            this.setScrapWeightStr(MathUtil.stripTrailingZeros(
                    MathUtil.divide(this.scrapWeight, new BigDecimal("1000"))));
        } else {
            this.setScrapWeightStr("0");
        }

        // NOT_AUDIT, AUDIT and FAILURE are checked in that order, and the first match supplies its
        // name as the label.
        if (this.checkStatus == PlantrawStorageDetailScrapCheckStatus.NOT_AUDIT.status) {
            this.setCheckStatusStr(PlantrawStorageDetailScrapCheckStatus.NOT_AUDIT.name);
        } else if (this.checkStatus == PlantrawStorageDetailScrapCheckStatus.AUDIT.status) {
            this.setCheckStatusStr(PlantrawStorageDetailScrapCheckStatus.AUDIT.name);
        } else if (this.checkStatus == PlantrawStorageDetailScrapCheckStatus.FAILURE.status) {
            this.setCheckStatusStr(PlantrawStorageDetailScrapCheckStatus.FAILURE.name);
        } else {
            // This is the catch-all branch. Any checkStatus not matched above gets this label,
            // whatever its number.
            this.setCheckStatusStr(PlantrawStorageDetailScrapCheckStatus.NOT_SIGNATURE.name);
        }
        
        // A null or 0 creation time shows as "-". decideDate gets no formatted string here.
        if (this.createDate == null || this.createDate == 0) {
            this.setCreateDateStr("-");
        } else {
            this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
        }
        
        // With a null _private, both Str fields are skipped and stay null.
        if (this._private != null) {
            // Here only 0 shows the loaded text, and every other value shows "保密". For example, 2
            // is masked here, while both stock classes mask only on 1.
            this.setPlantrawDescriptionStr(this._private == 0 ? this.plantrawDescription : "保密");
            this.setPlantrawNameStr(this._private == 0 ? this.plantrawName : "保密");
        }

        
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer get_private() {
        return _private;
    }

    public void set_private(Integer _private) {
        this._private = _private;
    }

    
    public String getCode() {
        return code;
    }

    
    public void setCode(String code) {
        this.code = code;
    }

    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }

    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
    }

    public BigDecimal getScrapWeight() {
        return scrapWeight;
    }

    public void setScrapWeight(BigDecimal scrapWeight) {
        this.scrapWeight = scrapWeight;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getScrapOrganizationId() {
        return scrapOrganizationId;
    }

    public void setScrapOrganizationId(Long scrapOrganizationId) {
        this.scrapOrganizationId = scrapOrganizationId;
    }

    public String getScrapOrganizationName() {
        return scrapOrganizationName;
    }

    public void setScrapOrganizationName(String scrapOrganizationName) {
        this.scrapOrganizationName = scrapOrganizationName;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
    /**
     * Filled by init with "0" for a null or zero scrap weight, and otherwise with the weight
     * divided by 1000 and trimmed through MathUtil.
     */
    public String getScrapWeightStr() {
        return scrapWeightStr;
    }
    public void setScrapWeightStr(String scrapWeightStr) {
        this.scrapWeightStr = scrapWeightStr;
    }
    public String getCheckStatusStr() {
        return checkStatusStr;
    }
    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }
    public String getCreateDateStr() {
        return createDateStr;
    }
    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }
    /**
     * operation defaults to "详情". Of the three classes, only this one exposes it through
     * accessors.
     */
    public String getOperation() {
        return operation;
    }
    public void setOperation(String operation) {
        this.operation = operation;
    }

    
    /**
     * Filled by init with either the loaded or the masked description, depending on _private.
     * getPlantrawDescription always returns the loaded text.
     */
    public String getPlantrawDescriptionStr() {
        return plantrawDescriptionStr;
    }

    
    public void setPlantrawDescriptionStr(String plantrawDescriptionStr) {
        this.plantrawDescriptionStr = plantrawDescriptionStr;
    }

    
    public String getPlantrawNameStr() {
        return plantrawNameStr;
    }

    
    public void setPlantrawNameStr(String plantrawNameStr) {
        this.plantrawNameStr = plantrawNameStr;
    }

    
    public int getSort() {
        return sort;
    }

    
    public void setSort(int sort) {
        this.sort = sort;
    }
}

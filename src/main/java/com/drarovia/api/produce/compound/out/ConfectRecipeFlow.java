/*
 * Serializable step of a confect recipe flow. Its stored fields hold order, weighing and feeding
 * flags, a crux flag, a phenomenon, operate and check signatures with dates, process parameters
 * and weigh-equipment strings, plus lists of FlowPlantraw and ConfectPlantraw items. init() turns
 * the status integers and phenomenaName into display strings held in the *Str fields. It must
 * therefore run after the stored fields are filled, and again whenever they change. init reads
 * neither list and does not call ConfectPlantraw.init, so callers prepare those items separately.
 */
package com.drarovia.api.produce.compound.out;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ConfectRecipeFlow implements Serializable {

    //id
    private Long id;
    //排序
    private Integer sort;
    //称量（0否/1是）
    private Integer scalesStatus;
    //投料（0否/1是）
    private Integer castStatus;
    //配料信息id
    private Long confectInfoId;
    //配方流程id
    private Long recipeFlowId;
    //现象
    private Long phenomena;
    //现象name
    private String phenomenaName;
    //描述
    private String description;
    //关键步骤(0否/1是)
    private Integer cruxStatus;
    //操作员签名
    private String operateSignatureImg;
    //操作员签名时间
    private Long operateSignatureDate;
    //复核员签名
    private String checkSignatureImg;
    //复核员签名时间
    private Long checkSignatureDate;
    //搅拌温度
    private String temperature;
    //投料速度
    private String speed;
    //压力
    private String pressure;
    //持续时间
    private Integer durations;
    //操作开始时间
    private Long beginDate;
    //操作结束时间
    private Long endDate;
    //提醒操作描述
    private String remindDescription;
    //其他参数
    private String other;
    //上一步操作结果
    private String lastResult;
    //公司id
    private Long companyId;
    //称编号集合
    private String weighEquipmentCodeList;
    //称名称集合
    private String weighEquipmentNameList;
    /**
     * Read or written only through its accessors; init does not consult it.
     */
    private Integer scanConfectStatus;

    /**
     * The setters keep the caller's lists without copying, so edits to them show through the
     * getters.
     */
    private List<FlowPlantraw> flowPlantraws;
    private List<ConfectPlantraw> confectPlantraws;
    private String scalesStatusStr;
    private String castStatusStr;
    private String cruxStatusStr;
    /**
     * Starts as "未完成" so that getStatusStr has a value even if init never runs or either status is
     * null.
     */
    private String statusStr = "未完成";

    /**
     * Each label is written only when its source is non-null. A null status leaves the matching
     * *Str field at its previous value: null for the three flag labels, and "未完成" for statusStr.
     */
    public void init() {
        // TextUtils.isEmpty is true for both null and "", so either one becomes "-". This rewrites
        // the stored phenomenaName itself rather than a separate display field.
        if (TextUtils.isEmpty(phenomenaName)) {
            setPhenomenaName("-");
        }
        // This null check is what keeps cruxStatus == 0 from unboxing null and throwing
        // NullPointerException.
        if (cruxStatus != null) {
            // Only 0 maps to "否"; any other non-null value, such as 1 or 2, maps to "是".
            if (cruxStatus == 0) {
                setCruxStatusStr("否");
            } else {
                setCruxStatusStr("是");
            }
        }
        if (scalesStatus != null) {
            // Both flags follow the same rule: 0 gives "去完成", and any other non-null value gives
            // "已完成".
            if (scalesStatus == 0) {
                setScalesStatusStr("去完成");
            } else {
                setScalesStatusStr("已完成");
            }
        }
        if (castStatus != null) {
            if (castStatus == 0) {
                setCastStatusStr("去完成");
            } else {
                setCastStatusStr("已完成");
            }
        }
        // Stricter than the per-flag labels, because both flags must be exactly 1. For example,
        // scalesStatus 1 with castStatus 0 yields scalesStatusStr "已完成", castStatusStr "去完成" and
        // statusStr "未完成". scalesStatus 2 with castStatus 1 shows "已完成" for each flag, yet
        // statusStr is "未完成".
        if (scalesStatus != null && castStatus != null) {
            // These comparisons unbox both Integers, which the null checks on the line above make
            // safe.
            if (scalesStatus == 1 && castStatus == 1) {
                setStatusStr("已完成");
            } else {
                setStatusStr("未完成");
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getScalesStatus() {
        return scalesStatus;
    }

    /**
     * Changing either status flag leaves scalesStatusStr, castStatusStr and statusStr stale until
     * init runs again.
     */
    public void setScalesStatus(Integer scalesStatus) {
        this.scalesStatus = scalesStatus;
    }

    public Integer getCastStatus() {
        return castStatus;
    }

    public void setCastStatus(Integer castStatus) {
        this.castStatus = castStatus;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public Long getRecipeFlowId() {
        return recipeFlowId;
    }

    public void setRecipeFlowId(Long recipeFlowId) {
        this.recipeFlowId = recipeFlowId;
    }

    public Long getPhenomena() {
        return phenomena;
    }

    public void setPhenomena(Long phenomena) {
        this.phenomena = phenomena;
    }

    public String getPhenomenaName() {
        // Directly after init this is never null or empty, but before init it can be either.
        return phenomenaName;
    }

    /**
     * A null or "" set here is replaced by "-" on the next init.
     */
    public void setPhenomenaName(String phenomenaName) {
        this.phenomenaName = phenomenaName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCruxStatus() {
        return cruxStatus;
    }

    public void setCruxStatus(Integer cruxStatus) {
        this.cruxStatus = cruxStatus;
    }

    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public Long getOperateSignatureDate() {
        return operateSignatureDate;
    }

    public void setOperateSignatureDate(Long operateSignatureDate) {
        this.operateSignatureDate = operateSignatureDate;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    public Long getCheckSignatureDate() {
        return checkSignatureDate;
    }

    public void setCheckSignatureDate(Long checkSignatureDate) {
        this.checkSignatureDate = checkSignatureDate;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public Integer getDurations() {
        return durations;
    }

    public void setDurations(Integer durations) {
        this.durations = durations;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getRemindDescription() {
        return remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getLastResult() {
        return lastResult;
    }

    public void setLastResult(String lastResult) {
        this.lastResult = lastResult;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getWeighEquipmentCodeList() {
        return weighEquipmentCodeList;
    }

    public void setWeighEquipmentCodeList(String weighEquipmentCodeList) {
        this.weighEquipmentCodeList = weighEquipmentCodeList;
    }

    public String getWeighEquipmentNameList() {
        return weighEquipmentNameList;
    }

    public void setWeighEquipmentNameList(String weighEquipmentNameList) {
        this.weighEquipmentNameList = weighEquipmentNameList;
    }

    public Integer getScanConfectStatus() {
        return scanConfectStatus;
    }

    public void setScanConfectStatus(Integer scanConfectStatus) {
        this.scanConfectStatus = scanConfectStatus;
    }

    public List<FlowPlantraw> getFlowPlantraws() {
        return flowPlantraws;
    }

    public void setFlowPlantraws(List<FlowPlantraw> flowPlantraws) {
        this.flowPlantraws = flowPlantraws;
    }

    public List<ConfectPlantraw> getConfectPlantraws() {
        return confectPlantraws;
    }

    public void setConfectPlantraws(List<ConfectPlantraw> confectPlantraws) {
        this.confectPlantraws = confectPlantraws;
    }

    public String getScalesStatusStr() {
        return scalesStatusStr;
    }

    /**
     * A label set here survives init only while scalesStatus is null.
     */
    public void setScalesStatusStr(String scalesStatusStr) {
        this.scalesStatusStr = scalesStatusStr;
    }

    public String getCastStatusStr() {
        return castStatusStr;
    }

    public void setCastStatusStr(String castStatusStr) {
        this.castStatusStr = castStatusStr;
    }

    public String getCruxStatusStr() {
        return cruxStatusStr;
    }

    public void setCruxStatusStr(String cruxStatusStr) {
        this.cruxStatusStr = cruxStatusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    /**
     * Whatever is set here is replaced on the next init whenever both scalesStatus and castStatus
     * are non-null.
     */
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}

/*
 * Describes one instrument for display: identity, organization, calibration settings, a list of
 * calibration records, a status code and UI flags. init() derives statusStr from status through
 * the Integer overload of setStatusStr, so status must be set before init() is called. The class
 * is Serializable, so Java serialization also needs the list and its InstrumentCalibration
 * elements to be serializable.
 */
package com.drarovia.api.qualityrelate.out;

import com.drarovia.api.annotate.qualityrelate.InstrumentStaus;

import java.io.Serializable;
import java.util.List;

public class Instrument implements Serializable {
    private String code;
    private String name;
    private String version;
    private Long id;
    private String organizationName;
    private Integer period;
    private String position;
    private Integer calibrationMode;
    /**
     * Stored and returned by reference, with no copy made.
     */
    private List<InstrumentCalibration> instrumentCalibrations;
    /**
     * Raw code mapped to display text by setStatusStr(Integer).
     */
    private Integer status;
    /**
     * Defaults to false; the accessors are isCheck/setCheck, so bean tools see a property named
     * "check".
     */
    private boolean isCheck;
    private String merchant;
    private String merchantCode;
    private Long organizationId;
    private Integer remindDay;
    /**
     * Defaults to false and is exposed as the "choose" property through isChoose/setChoose.
     */
    private boolean isChoose;
    /**
     * Primitive, 0 until assigned.
     */
    private int sort;
    /**
     * Starts as "详情" on every new instance; nothing here changes it except the setter.
     */
    private String operation = "详情";
    /**
     * Has two setters: the String one stores text as given, and the Integer one derives text from
     * a status code.
     */
    private String statusStr;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getCalibrationMode() {
        return calibrationMode;
    }

    public void setCalibrationMode(Integer calibrationMode) {
        this.calibrationMode = calibrationMode;
    }

    public List<InstrumentCalibration> getInstrumentCalibrations() {
        return instrumentCalibrations;
    }

    public void setInstrumentCalibrations(List<InstrumentCalibration> instrumentCalibrations) {
        this.instrumentCalibrations = instrumentCalibrations;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(Integer remindDay) {
        this.remindDay = remindDay;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        this.isChoose = choose;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * 按状态填充 statusStr
     */
    public void init() {
        // Passing the Integer field selects the Integer overload, which overwrites any text set
        // earlier.
        setStatusStr(status);
    }

    /**
     * Because it overloads setStatusStr(String), a call with a literal null would not compile as
     * ambiguous; a typed null variable is what reaches the first branch.
     */
    public void setStatusStr(Integer status) {
        // Checked first so that the comparisons below never see null.
        if (status == null) {
            this.statusStr = "-";
        } else if (status == InstrumentStaus.NORMAL) {
            this.statusStr = "正常";
        } else if (status == InstrumentStaus.CALIBRATION) {
            this.statusStr = "待校准";
        } else if (status == InstrumentStaus.SCRAP) {
            this.statusStr = "报废";
        } else {
            // Unknown codes fall back to the same "-" as null, so statusStr is always set after
            // this call.
            this.statusStr = "-";
        }
    }
}

/*
 * Carries the input fields for saving an instrument: identity (code, name, version), supplier
 * details, its organization, where it is placed, and calibration settings (period, mode, reminder
 * days). All fields are nullable boxed or String values with plain accessors. Nothing here checks
 * ranges or links between fields.
 */
package com.drarovia.api.qualityrelate.in;

public class AddInstrumentJoin {
    /**
     * The organization is sent both as an id and as a name; this class does not keep the two
     * consistent.
     */
    private Long organizationId;
    private String organizationName;
    /**
     * Integer with no unit or lower bound enforced here, so null, zero or negative values are all
     * accepted.
     */
    private Integer period;
    private String position;
    /**
     * A numeric code whose allowed values are not restricted by this class.
     */
    private Integer calibrationMode;
    /**
     * Boxed Integer; null is kept as null and is not replaced by a default.
     */
    private Integer remindDay;
    private String code;
    private String merchant;
    private String merchantCode;
    private String name;
    /**
     * A text field, distinct from code; both are free-form strings.
     */
    private String version;
    /**
     * Nullable like the other fields, with no default assigned.
     */
    private Long id;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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

    public Integer getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(Integer remindDay) {
        this.remindDay = remindDay;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
}

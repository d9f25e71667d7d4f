/*
 * Describes a block with its code, name, sort, type, inconformity and option settings, an
 * instrument-use code, a list of required arguments, a remark, two URL strings and two display
 * texts. Most members are plain properties; init fills the display texts, turning the
 * useInstrument code into useInstrumentStr and setting the operation label, so it has to run after
 * useInstrument is set and before those texts are shown.
 */
package com.drarovia.api.productstandard.standard.entity;

import com.drarovia.api.annotate.product_stander.UseInstrumentAnnotation;
import com.drarovia.api.productstandard.standard.BlockRequireArgument;
import java.io.Serializable;
import java.util.List;

public class Block implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer optionStatus;
    private Long id;
    private String name;
    /**
     * Raw code that init matches against the NOT_USE, USE and CAN_NOT_USE statuses of
     * UseInstrumentAnnotation.
     */
    private Integer useInstrument;
    private String code;
    private List<BlockRequireArgument> blockRequireArguments;
    private Integer inconformity;
    private Integer sort;
    private Integer type;
    private String operation;
    private String remark;
    /**
     * Derived by init from useInstrument; it can also be set directly, but init overwrites it
     * whenever useInstrument matches a known status.
     */
    private String useInstrumentStr;
    private String editUrl;
    private String getUrl;

    public Integer getOptionStatus() {
        return optionStatus;
    }

    public void setOptionStatus(Integer optionStatus) {
        this.optionStatus = optionStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUseInstrument() {
        return useInstrument;
    }

    public void setUseInstrument(Integer useInstrument) {
        this.useInstrument = useInstrument;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BlockRequireArgument> getBlockRequireArguments() {
        return blockRequireArguments;
    }

    public void setBlockRequireArguments(List<BlockRequireArgument> blockRequireArguments) {
        this.blockRequireArguments = blockRequireArguments;
    }

    public Integer getInconformity() {
        return inconformity;
    }

    public void setInconformity(Integer inconformity) {
        this.inconformity = inconformity;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUseInstrumentStr() {
        return useInstrumentStr;
    }

    public void setUseInstrumentStr(String useInstrumentStr) {
        this.useInstrumentStr = useInstrumentStr;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public String getGetUrl() {
        return getUrl;
    }

    public void setGetUrl(String getUrl) {
        this.getUrl = getUrl;
    }

    /**
     * Running it twice gives the same result, since it only reads useInstrument and overwrites the
     * two display texts.
     */
    public void init() {
        // A null useInstrument skips the mapping, as does a value matching none of the three
        // statuses; in both cases useInstrumentStr keeps whatever it held before, possibly null.
        if (useInstrument != null) {
            if (useInstrument == UseInstrumentAnnotation.NOT_USE.status) {
                setUseInstrumentStr(UseInstrumentAnnotation.NOT_USE.name);
            } else if (useInstrument == UseInstrumentAnnotation.USE.status) {
                setUseInstrumentStr(UseInstrumentAnnotation.USE.name);
            } else if (useInstrument == UseInstrumentAnnotation.CAN_NOT_USE.status) {
                setUseInstrumentStr(UseInstrumentAnnotation.CAN_NOT_USE.name);
            }
        }
        // Runs whatever useInstrument holds, so after init operation is always this fixed label,
        // replacing any earlier value.
        setOperation("详   情");
    }
}

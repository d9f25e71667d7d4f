/*
 * Gathers one company item's data in a single object: its id, name, option status, argument remark
 * and canInconformity flag, the Block it refers to, lists of CompanyItemArgument and
 * CompanyItemOption entries, a test title and a blockId. Every field is a plain property
 * serialized with serialVersionUID 1L; the list element types must also be serializable, or
 * writing this object throws NotSerializableException.
 */
package com.drarovia.api.productstandard.enterprise_standard.out;

import com.drarovia.api.productstandard.standard.entity.Block;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import java.io.Serializable;
import java.util.List;

public class GetCompanyItemByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from blockId: setting one never updates the other, so block.getId() and blockId
     * can differ, or either can be null.
     */
    private Block block;
    private Long id;
    private Integer optionStatus;
    private String name;
    private String argumentRemark;
    private Integer canInconformity;
    /**
     * Stored by reference: the getter returns the same list, so changing it changes this object;
     * it is null until set, not an empty list.
     */
    private List<CompanyItemArgument> companyItemArguments;
    private List<CompanyItemOption> companyItemOptions;
    private String testTitle;
    private Long blockId;

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOptionStatus() {
        return optionStatus;
    }

    public void setOptionStatus(Integer optionStatus) {
        this.optionStatus = optionStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArgumentRemark() {
        return argumentRemark;
    }

    public void setArgumentRemark(String argumentRemark) {
        this.argumentRemark = argumentRemark;
    }

    public Integer getCanInconformity() {
        return canInconformity;
    }

    public void setCanInconformity(Integer canInconformity) {
        this.canInconformity = canInconformity;
    }

    public List<CompanyItemArgument> getCompanyItemArguments() {
        return companyItemArguments;
    }

    public void setCompanyItemArguments(List<CompanyItemArgument> companyItemArguments) {
        this.companyItemArguments = companyItemArguments;
    }

    public List<CompanyItemOption> getCompanyItemOptions() {
        return companyItemOptions;
    }

    public void setCompanyItemOptions(List<CompanyItemOption> companyItemOptions) {
        this.companyItemOptions = companyItemOptions;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public Long getBlockId() {
        return blockId;
    }

    public void setBlockId(Long blockId) {
        this.blockId = blockId;
    }
}

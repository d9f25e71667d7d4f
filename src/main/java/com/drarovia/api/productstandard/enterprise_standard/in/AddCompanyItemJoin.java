/*
 * Carries one item of an enterprise standard or formula as a serializable bean with no logic.
 * itemType tells which fields apply, and the test title, content, canInconformity and optionStatus
 * are meant only for items that are options directly. Two lists attach the item's production
 * arguments as CompanyItemArgumentJoin objects and its yes/no options as CompanyItemOptionJoin
 * objects. Each field is read and written only through its accessor.
 */
package com.drarovia.api.productstandard.enterprise_standard.in;

import java.io.Serializable;
import java.util.List;

public class AddCompanyItemJoin implements Serializable {
    private Long id;//id
    private Long companyStandardId;//企标或配方id
    /**
     * Boxed Integer, so null stands for an item whose type was never set; the existing comment
     * lists 1 to 4 as the meaningful values, but nothing here enforces that range.
     */
    private Integer itemType;//1模块，2项目，3模块>项目，4直接是选项
    private String name;//名称
    private String argumentRemark;//参数说明
    private Integer sort;//排序
    /**
     * blockType is an Integer while blockId is a Long, so the two identifiers cannot be swapped
     * without conversion.
     */
    private Integer blockType;//zt中模板块的id
    private Long blockId;//zt 模块id  板块id  对应智图中的模块项目的ID
    private String testTitle;//检测项目标题(直接是选项才有)
    private String testContent;//检测项目内容(直接是选项才有)
    /**
     * A 1/0 flag held as Integer rather than boolean, so it also admits null and any other number;
     * readers must compare with 1 explicitly.
     */
    private Integer canInconformity;//1是0否，是否的状态是可以支持不合格(直接是选项才有)
    private Integer optionStatus;//是否的状态(直接是选项才有)(选中的选项)

    /**
     * Both lists are null until set, so callers must check before iterating.
     */
    private List<CompanyItemArgumentJoin> companyItemArguments;//有生产入出
    private List<CompanyItemOptionJoin> companyItemOptions;//是否入出的选项类型

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyStandardId() {
        return companyStandardId;
    }

    public void setCompanyStandardId(Long companyStandardId) {
        this.companyStandardId = companyStandardId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getBlockType() {
        return blockType;
    }

    public void setBlockType(Integer blockType) {
        this.blockType = blockType;
    }

    public Long getBlockId() {
        return blockId;
    }

    public void setBlockId(Long blockId) {
        this.blockId = blockId;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getTestContent() {
        return testContent;
    }

    public void setTestContent(String testContent) {
        this.testContent = testContent;
    }

    public Integer getCanInconformity() {
        return canInconformity;
    }

    public void setCanInconformity(Integer canInconformity) {
        this.canInconformity = canInconformity;
    }

    public Integer getOptionStatus() {
        return optionStatus;
    }

    public void setOptionStatus(Integer optionStatus) {
        this.optionStatus = optionStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this object.
     */
    public List<CompanyItemArgumentJoin> getCompanyItemArguments() {
        return companyItemArguments;
    }

    /**
     * Stores the caller's list by reference; later changes the caller makes to that list show up
     * here.
     */
    public void setCompanyItemArguments(List<CompanyItemArgumentJoin> companyItemArguments) {
        this.companyItemArguments = companyItemArguments;
    }

    public List<CompanyItemOptionJoin> getCompanyItemOptions() {
        return companyItemOptions;
    }

    public void setCompanyItemOptions(List<CompanyItemOptionJoin> companyItemOptions) {
        this.companyItemOptions = companyItemOptions;
    }
}

/*
 * Gathers the standard recipe behind one production task with its current recipe, raw materials,
 * past change records and a flag for whether a change is allowed. init converts the numeric
 * standard status into display text; the other fields are only stored. The nested ChangeRecipe
 * entries are not initialised here, because this init does not call their init, so callers must do
 * that for each entry themselves.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Title 标准配方变更记录输出
 */
public class GetAllChangeRecipeByRecordProductIdOut implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 生产计划任务单主键
     */
    private Long recordProductDetailId;
    /**
     * 标准配方名称
     */
    private String standardName;
    /**
     * 标准配方编码
     */
    private String standardCode;
    /**
     * 标准配方状态
     */
    private Integer standardStatus;
    /**
     * 标准配方状态
     */
    private String standardStatusStr;
    /**
     * 配方名称
     */
    private String recipeName;
    /**
     * 配方编码
     */
    private String recipeCode;
    /**
     * 操作时间
     */
    private Long editDate;
    /**
     * 操作人
     */
    private String editUserName;
    /**
     * 配方下原材料原材料列表
     */
    private List<RecipePlantraw> recipePlantraws;
    /**
     * 变更记录
     */
    private List<ChangeRecipe> changeRecipes;
    /**
     * 是否可以变更配方
     */
    private Boolean canAlteration;

    /**
     * 初始化
     */
    public void init () {
        // Checks for null before each comparison, so a missing status falls through to "-" without
        // throwing. For example, 0 gives 失效, 1 gives 正常, and 5 or null gives "-". Every call
        // overwrites standardStatusStr.
        if (standardStatus != null && standardStatus == 0) {
            this.setStandardStatusStr("失效");
        } else if (standardStatus != null && standardStatus == 1) {
            this.setStandardStatusStr("正常");
        } else {
            this.setStandardStatusStr("-");
        }
    }

    /**
     * A Boolean, so three states are possible: true, false or null when the flag was never set;
     * callers that unbox it must handle null.
     */
    public Boolean getCanAlteration () {
        return canAlteration;
    }

    public void setCanAlteration (Boolean canAlteration) {
        this.canAlteration = canAlteration;

    }

    /**
     * Holds whatever init or the setter last wrote; it is null before either runs.
     */
    public String getStandardStatusStr () {
        return standardStatusStr;
    }

    public void setStandardStatusStr (String standardStatusStr) {
        this.standardStatusStr = standardStatusStr;
    }

    public Long getRecordProductDetailId () {
        return recordProductDetailId;
    }

    public void setRecordProductDetailId (Long recordProductDetailId) {
        this.recordProductDetailId = recordProductDetailId;
    }

    public String getStandardName () {
        return standardName;
    }

    public void setStandardName (String standardName) {
        this.standardName = standardName;
    }

    public String getStandardCode () {
        return standardCode;
    }

    public void setStandardCode (String standardCode) {
        this.standardCode = standardCode;
    }

    public Integer getStandardStatus () {
        return standardStatus;
    }

    public void setStandardStatus (Integer standardStatus) {
        this.standardStatus = standardStatus;
    }

    public String getRecipeName () {
        return recipeName;
    }

    public void setRecipeName (String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeCode () {
        return recipeCode;
    }

    public void setRecipeCode (String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public Long getEditDate () {
        return editDate;
    }

    public void setEditDate (Long editDate) {

        this.editDate = editDate;
    }

    public String getEditUserName () {
        return editUserName;
    }

    public void setEditUserName (String editUserName) {
        this.editUserName = editUserName;
    }

    public List<RecipePlantraw> getRecipePlantraws () {
        return recipePlantraws;
    }

    public void setRecipePlantraws (List<RecipePlantraw> recipePlantraws) {
        this.recipePlantraws = recipePlantraws;
    }

    /**
     * Returns the stored list directly; its ChangeRecipe elements carry display text only after
     * their own init has run.
     */
    public List<ChangeRecipe> getChangeRecipes () {
        return changeRecipes;
    }

    public void setChangeRecipes (List<ChangeRecipe> changeRecipes) {
        this.changeRecipes = changeRecipes;
    }

    /**
     * Static access to the version constant, which is 1.
     */
    public static long getSerialVersionUid () {
        return serialVersionUID;
    }
}

/*
 * Holds a recipe's id, code and name together.
 */
package com.drarovia.api.sale.bean;

public class RecipeBean {
    private String recipeCode;
    private String recipeName;
    /**
     * Boxed Long, so it may be null while code and name are set, or the reverse.
     */
    private Long recipeId;

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(Long recipeId) {
        this.recipeId = recipeId;
    }
}

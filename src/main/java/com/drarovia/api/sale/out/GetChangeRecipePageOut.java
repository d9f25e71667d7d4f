/*
 * Carries one page of ChangeRecipe rows with a total count; total is set on its own, and nothing
 * here ties it to the size of the list.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetChangeRecipePageOut {
    private Integer total;
    private List<ChangeRecipe> changeRecipes;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ChangeRecipe> getChangeRecipes() {
        return changeRecipes;
    }

    public void setChangeRecipes(List<ChangeRecipe> changeRecipes) {
        this.changeRecipes = changeRecipes;
    }
}

/*
 * Declares a presenter that submits a new recipe change from a reason and the before and after
 * recipes, and a view that opens the detail screen with a Bundle once the submission succeeds.
 */
package com.drarovia.jndsale.productrecipe.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IProductRecipeChangeEditContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 修改产品配方
         */
        void addChangeRecipe(String changeReason, Long beforeRecipeId, String beforeRecipeCode, Long afterRecipeId);
    }

    interface View extends BaseView {
        /**
         * 跳转到详情页
         */
        void jumpProductRecipeChangeDetail(Bundle bundle);
    }
}

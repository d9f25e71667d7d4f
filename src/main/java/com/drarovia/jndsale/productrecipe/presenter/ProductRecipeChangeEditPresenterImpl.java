/*
 * Submits a new recipe change to the server. When the reply has code 200 and data, it opens the
 * detail screen with the created id under "id".
 */
package com.drarovia.jndsale.productrecipe.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.AddChangeRecipeOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.productrecipe.contract.IProductRecipeChangeEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ProductRecipeChangeEditPresenterImpl extends BasePresenterImpl<IProductRecipeChangeEditContract.View> implements IProductRecipeChangeEditContract.Presenter {

    @Override
    public void addChangeRecipe(String changeReason, Long beforeRecipeId, String beforeRecipeCode, Long afterRecipeId) {
        getView().startProgress(true);
        addDisposable(JndSaleApi.addChangeRecipe(changeReason, beforeRecipeId, beforeRecipeCode, afterRecipeId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The progress indicator is hidden before parsing, so any reply that reaches
                // onSuccess closes it; a non-200 code or empty data opens nothing.
                getView().closeProgress();
                ResponseData<AddChangeRecipeOut> responseData = new ResponseData<>(response.body(), AddChangeRecipeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getId());
                    getView().jumpProductRecipeChangeDetail(bundle);
                }
            }
        }));
    }
}

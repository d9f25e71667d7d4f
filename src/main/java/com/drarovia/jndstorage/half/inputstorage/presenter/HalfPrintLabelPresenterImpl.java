/*
 * Loads a half-product storage card by id for a label-printing screen: it shows the loading state,
 * requests the card through JndStorageApi, hides the loading state once a response arrives and
 * hands the parsed card to the view. The request is registered with addDisposable.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStorageCardByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPrintLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HalfPrintLabelPresenterImpl extends BasePresenterImpl<IHalfPrintLabelContract.View> implements IHalfPrintLabelContract.Presenter {

    @Override
    public void getHalfStorageCardById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getHalfStorageCardById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfStorageCardByIdOut> responseData =
                        new ResponseData<>(response.body(), GetHalfStorageCardByIdOut.class);
                // Only code 200 updates the view; the data is passed on without a null check,
                // unlike the position edit presenter, which also requires non-null data.
                if (responseData.getCode() == 200) {
                    getView().setHalfCheckCard(responseData.getData());
                }
            }
        }));
    }
}

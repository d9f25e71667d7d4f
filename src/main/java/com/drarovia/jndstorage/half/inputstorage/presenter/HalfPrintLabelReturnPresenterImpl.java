/*
 * Loads a half-product return card by id for a label-printing screen. It calls the return-card
 * endpoint but parses the body into the same GetHalfReceiveCardByIdOut type as the receive
 * presenter, then hands it to the view. Loading is shown before the request and hidden on any
 * response.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReceiveCardByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPrintLabelReturnContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HalfPrintLabelReturnPresenterImpl extends BasePresenterImpl<IHalfPrintLabelReturnContract.View> implements IHalfPrintLabelReturnContract.Presenter {

    @Override
    public void getHalfReturnCardById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getHalfReturnCardById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfReceiveCardByIdOut> responseData =
                        new ResponseData<>(response.body(), GetHalfReceiveCardByIdOut.class);
                // Only a 200 code reaches setHalfCheckCard; other codes leave the screen as it was
                // after the loading state is hidden.
                if (responseData.getCode() == 200) {
                    getView().setHalfCheckCard(responseData.getData());
                }
            }
        }));
    }
}

/*
 * Loads a half-product receive card by id for a label-printing screen: it shows the loading state,
 * requests the card through JndStorageApi, hides the loading state on any response and passes the
 * parsed card to the view. The request is registered with addDisposable.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReceiveCardByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPrintLabelReceiveContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HalfPrintLabelReceivePresenterImpl extends BasePresenterImpl<IHalfPrintLabelReceiveContract.View> implements IHalfPrintLabelReceiveContract.Presenter {

    @Override
    public void getHalfReceiveCardById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getHalfReceiveCardById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfReceiveCardByIdOut> responseData =
                        new ResponseData<>(response.body(), GetHalfReceiveCardByIdOut.class);
                // Any code other than 200 leaves the view unchanged; on 200 the data reaches
                // setHalfCheckCard even if it is null.
                if (responseData.getCode() == 200) {
                    getView().setHalfCheckCard(responseData.getData());
                }
            }
        }));
    }
}

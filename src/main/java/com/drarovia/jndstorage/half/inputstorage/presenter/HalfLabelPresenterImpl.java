/*
 * Fetches one half-product storage card by id and passes it to the view, showing a loading
 * indicator while the request runs.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStorageCardByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HalfLabelPresenterImpl extends BasePresenterImpl<IHalfLabelContract.View> implements IHalfLabelContract.Presenter {
    @Override
    public void getHalfStorageCardById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getHalfStorageCardById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfStorageCardByIdOut> data = new ResponseData<>(response.body(), GetHalfStorageCardByIdOut.class);
                // Only a 200 code updates the view, and getData() is passed on even if it is null;
                // for any other code the loading indicator is hidden but nothing is shown.
                if (data.getCode() == 200) {
                    getView().setHalfCheckCard(data.getData());
                }
            }
        }));
    }
}

/*
 * Fetches a semi-finished check card by id and batch id and passes it to the view. The loading
 * indicator is shown before the request and hidden when it succeeds.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.GetHalfCheckCardByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfInputLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HalfInputLabelPresenterImpl extends BasePresenterImpl<IHalfInputLabelContract.View> implements IHalfInputLabelContract.Presenter {

    @Override
    public void getHalfCheckCardById(Long id, Long orderBatchId) {
        this.getView().showLoading(true);
        // The request handle goes to addDisposable. Only a 200 code hands the parsed card to the
        // view; any other code just hides the loader and leaves the view unchanged.
        this.addDisposable(JndProduceApi.getHalfCheckCardById(id, orderBatchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfCheckCardByIdOut> responseData = new ResponseData<>(response.body(), GetHalfCheckCardByIdOut.class);
                if (responseData.getCode() == 200) {
                    getView().setHalfCheckCard(responseData.getData());
                }
            }
        }));
    }
}

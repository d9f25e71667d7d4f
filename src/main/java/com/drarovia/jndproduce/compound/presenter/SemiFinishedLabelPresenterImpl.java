/*
 * Fetches one semi-finished check card by id, with the second API argument passed as null, and
 * hands the parsed data straight to the view on a 200 response. Loading is hidden in every success
 * callback before the code is checked, so a reply with another code leaves the card unset.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.GetHalfCheckCardByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.ISemiFinishedLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class SemiFinishedLabelPresenterImpl extends BasePresenterImpl<ISemiFinishedLabelContract.View> implements ISemiFinishedLabelContract.Presenter {

    @Override
    public void getHalfCheckCardById(Long id) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getHalfCheckCardById(
                        id,
                        null,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<GetHalfCheckCardByIdOut> responseData = new ResponseData<>(response.body(), GetHalfCheckCardByIdOut.class);
                                if (responseData.getCode() == 200) {
                                    getView().setHalfCheckCard(responseData.getData());
                                }

                            }
                        }
                )
        );
    }
}

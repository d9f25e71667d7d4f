/*
 * Loads one finished-product check by its id and fills the view's read-only mark fields from it.
 * getData shows the loading indicator before the request and hides it only when a response
 * arrives. The record is kept only when the parsed response reports success.
 */
package com.gallatix.jndproductstandard.finished.record.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.finished.record.contract.IFinishedMarkContract;

public class FinishedMarkPresenterImpl extends BasePresenterImpl<IFinishedMarkContract.View> implements IFinishedMarkContract.Presenter {
    /**
     * Holds the last successful response. It is only ever written inside the getData callback.
     */
    private ResponseData<FinishedCheck> mData;

    @Override
    public void getData(String id) {
        getView().showLoading(true);
        this.addDisposable(FinishedApi.getFinishedCheckById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw JSON body is parsed into a FinishedCheck wrapper before its success flag
                // is checked.
                ResponseData<FinishedCheck> finishedCare = new ResponseData<>(response.body(), FinishedCheck.class);
                if (finishedCare.isSuccess()) {
                    mData = finishedCare;
                    FinishedCheck data = finishedCare.getData();
                    getView().showButton();
                    if (data != null) {
                        // init is called before any of the getters whose values go to the view.
                        // The order quantity becomes text through string concatenation.
                        data.init();
                        getView().setData(data.getOrderNameList(), data.getOrderQuantity() + "", data.getConfectInfoCode(), data.getPackagingFinishedDateStr(),
                                data.getFinishDateStr(), data.getCheckStatusStr());
                    }
                }
            }
        }));
    }
}

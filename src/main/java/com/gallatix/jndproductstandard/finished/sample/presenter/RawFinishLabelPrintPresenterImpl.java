/*
 * Loads one reserved-sample record for the label screen and hands the whole object to the view.
 * The numeric id is turned into its decimal string for the request, so 42 becomes "42"; on a
 * successful response with a record, init runs on it before setData.
 */
package com.gallatix.jndproductstandard.finished.sample.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.finished.sample.contract.IRawFinishLabelPrintContract;

public class RawFinishLabelPrintPresenterImpl
        extends BasePresenterImpl<IRawFinishLabelPrintContract.View>
        implements IRawFinishLabelPrintContract.Presenter{

    private ResponseData<FinishedReserved> mData;

    @Override
    public void getData(long id) {
        getView().showLoading(true);
        addDisposable(FinishedApi.getFinishedReservedById(id + "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<FinishedReserved> data
                        = new ResponseData<>(response.body(), FinishedReserved.class);
                if (data.isSuccess()){
                    mData = data;
                    // A success without a record only hides the loading indicator; setData is not
                    // called.
                    if (data.getData() != null){
                        data.getData().init();
                        getView().setData(data.getData());
                    }
                }
            }
        }));
    }
}

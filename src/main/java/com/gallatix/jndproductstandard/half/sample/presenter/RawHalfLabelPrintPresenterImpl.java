/*
 * Loads one reserved half-product record by id, calls init() on it and passes it to the
 * label-print view.
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.sample.contract.IRawHalfLabelPrintContract;

public class RawHalfLabelPrintPresenterImpl extends BasePresenterImpl<IRawHalfLabelPrintContract.View> implements IRawHalfLabelPrintContract.Presenter {

    private ResponseData<HalfReserved> mData;

    @Override
    public void getData(long id) {
        getView().showLoading(true);
        // The numeric id is sent as its decimal string, e.g. 42 becomes "42".
        addDisposable(HalfApi.getHalfReservedById(String.valueOf(id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfReserved> data = new ResponseData<>(response.body(), HalfReserved.class);
                // On an unsuccessful response or null data, only the loading indicator is hidden;
                // the view gets neither data nor an error callback.
                if (data.isSuccess()) {
                    mData = data;

                    HalfReserved halfReserved = mData.getData();
                    if (halfReserved != null) {
                        halfReserved.init();
                        getView().setData(halfReserved);
                    }
                }
            }
        }));
    }
}

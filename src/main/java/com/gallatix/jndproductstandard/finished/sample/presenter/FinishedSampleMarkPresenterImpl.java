/*
 * Loads one reserved-sample record by its string id and fills the view's six text fields from it.
 * getData shows the loading indicator, and the response callback hides it again and parses the
 * body into a ResponseData kept in mData. Only on success does it show the button, and when the
 * record is present it runs init on the record before reading its formatted getters.
 */
package com.gallatix.jndproductstandard.finished.sample.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.finished.sample.contract.IFinishedSampleMarkContract;

public class FinishedSampleMarkPresenterImpl extends BasePresenterImpl<IFinishedSampleMarkContract.View>
implements IFinishedSampleMarkContract.Presenter{

    private ResponseData<FinishedReserved> mData;

    @Override
    public void getData(String id) {
        getView().showLoading(true);
        addDisposable(FinishedApi.getFinishedReservedById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<FinishedReserved> data
                        = new ResponseData<>(response.body(), FinishedReserved.class);
                // A response that is not a success changes nothing on screen beyond hiding the
                // indicator.
                if (data.isSuccess()){
                    mData = data;
                    getView().showButton();
                    FinishedReserved finishedReserved = data.getData();
                    // The button is already shown at this point, so a success with no record shows
                    // the button and leaves the fields untouched.
                    if (finishedReserved != null){
                        finishedReserved.init();
                        // A null reservedQuantity becomes the text "null" through string
                        // concatenation.
                        getView().setData(finishedReserved.getOrderNameList(),
                                finishedReserved.getPackagingFinishDateStr(),
                                finishedReserved.getReservedQuantity() + "",
                                finishedReserved.getLatelyDateStr(),
                                finishedReserved.getReservedEndDateStr(),
                                finishedReserved.getConfectInfoCode());
                    }
                }
            }
        }));
    }
}

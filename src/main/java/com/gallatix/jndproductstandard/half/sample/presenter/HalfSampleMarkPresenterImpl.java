/*
 * Loads one reserved-sample record by id, shows the button, and passes six of the record's fields
 * to the view as strings. The response is stored in mData. A failed response only hides the
 * loading indicator. A successful response with null data shows the button but sets no fields.
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleMarkContract;

public class HalfSampleMarkPresenterImpl extends BasePresenterImpl<IHalfSampleMarkContract.View> implements
        IHalfSampleMarkContract.Presenter {
    private ResponseData<HalfReserved> mData;


    @Override
    public void getData(String id) {
        getView().showLoading(true);
        addDisposable(HalfApi.getHalfReservedById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfReserved> rd = new ResponseData<>(response.body(), HalfReserved.class);
                if(rd.isSuccess()){
                    mData = rd;
                    HalfReserved rData = mData.getData();
                    getView().showButton();
                    if(mData.getData() != null){
                        // init() runs before the getters are read. The argument order here must
                        // match the parameter order of the view's setData.
                        rData.init();
                        getView().setData(rData.getOrderNameList(),rData.getConfectFinishDateStr(),rData.getReservedWeightStr(),rData.getLatelyDateStr(),rData.getReservedEndDateStr(),rData.getConfectInfoCode());

                    }
                }
            }
        }));
    }
}

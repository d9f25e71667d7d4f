/*
 * Publishes a half-product put-storage task and, on code 200, moves to the warehousing detail
 * screen. The remaining methods pass row clicks straight back to the view.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskJoin;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IEditWarehousingContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class EditWarehousingPresenterImpl extends BasePresenterImpl<IEditWarehousingContract.View> implements IEditWarehousingContract.Presenter {

    @Override
    public void publishHalfPutStorageTask(PublishHalfStorageTaskJoin mJoin) {
        // Loading is hidden in onSuccess whatever the code. Only 200 navigates.
        getView().showLoading(true);
        addDisposable(JndStorageApi.publishHalfPutStorageTask(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().jumpWarehousingDetailFragment();
                }
            }
        }));
    }

    @Override
    public void setPrintStorageLabelClick(int position) {
        getView().setPrintStorageLabelClick(position);
    }

    @Override
    public void setResidualQuantityClick(int position) {
        getView().setResidualQuantityClick(position);
    }

    /**
     * Forwards the position and the piece detail list as received.
     */
    @Override
    public void setAverageResidualWeightClick(int position, List<PublishHalfStorageTaskHalfPutPieceDetail> list) {
        getView().setAverageResidualWeightClick(position, list);
    }

}

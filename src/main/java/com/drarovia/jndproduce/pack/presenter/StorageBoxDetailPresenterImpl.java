/*
 * Loads the packaging boxes of one finished storage record into a list and turns user actions into
 * navigation calls on the view. Only getData talks to the server. The add, print, unpack and
 * single-print actions build Bundles or pass them through to the view.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.storage.finish.out.GetAllPackagingBoxByFinishedStorageIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IStorageBoxDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class StorageBoxDetailPresenterImpl extends BasePresenterImpl<IStorageBoxDetailContract.View> implements IStorageBoxDetailContract.Presenter {

    private String testJson;
    /**
     * Whole parsed response from the last successful load; stays null until a 200 response
     * arrives.
     */
    private ResponseData<GetAllPackagingBoxByFinishedStorageIdOut> mData;

    @Override
    public void getData(Long finishedStorageId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingBoxByFinishedStorageId(finishedStorageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingBoxByFinishedStorageIdOut> data = new ResponseData<>(response.body(),
                        GetAllPackagingBoxByFinishedStorageIdOut.class);
                // Only a 200 code updates the list and reveals the buttons; any other response
                // just hides the loading indicator.
                if (data.getCode() == 200) {
                    mData = data;
                    getView().setRecyclerData(mData.getData().getGetAllPackagingBoxDetailByFinishedStorageIdOuts());
                    getView().showButton();
                }
            }
        }));
    }

    @Override
    public void onAddBox() {
        Bundle bundle = new Bundle();
        // The add-box screen is opened with an empty Bundle.
        getView().jumpAddBox(bundle);
    }

    @Override
    public void onPrint() {
        getView().jumpPrint();
    }

    @Override
    public void onDevanning(int position, Long finishedStoragePackagingBoxId) {
        Bundle bundle = new Bundle();
        // The target screen reads the list position and box id under these two keys.
        bundle.putInt("order_number", position);
        bundle.putLong("id", finishedStoragePackagingBoxId);
        getView().jumpDevanning(bundle);
    }

    @Override
    public void toSinglePrint(Bundle bundle) {
        getView().jumpSinglePrint(bundle);
    }
}

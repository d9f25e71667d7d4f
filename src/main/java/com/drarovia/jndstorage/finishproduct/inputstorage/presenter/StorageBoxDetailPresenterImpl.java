/*
 * Loads every packaging box for a packaging-info id, passes the box detail list to the view's
 * recycler, and then reveals the action buttons. The other methods hold no logic: they build or
 * forward a Bundle and ask the view to navigate to add-box, print, unpacking or single-label
 * printing.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.storage.out.GetAllPackagingBoxByPackagingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IStorageBoxDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 仓管-产成品-入库单-箱列表层
 */
public class StorageBoxDetailPresenterImpl extends BasePresenterImpl<IStorageBoxDetailContract.View> implements IStorageBoxDetailContract.Presenter {

    /**
     * Written only when a load returns code 200; it holds the latest box list response.
     */
    private ResponseData<GetAllPackagingBoxByPackagingInfoIdOut> mData;

    @Override
    public void getData(Long packagingInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingBoxByPackagingInfoId(packagingInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingBoxByPackagingInfoIdOut> data = new ResponseData<>(response.body(), GetAllPackagingBoxByPackagingInfoIdOut.class);
                if (data.getCode() == 200) {
                    // The buttons appear only after a successful load, so a non-200 response
                    // leaves them hidden.
                    mData = data;
                    getView().setRecyclerData(mData.getData().getGetAllPackagingBoxDetailByPackagingInfoIdOuts());
                    //显示按钮
                    getView().showButton();
                }
            }
        }));
    }

    private String testJson;

    @Override
    public void onAddBox() {
        Bundle bd = new Bundle();
        getView().jumpAddBox(bd);
    }

    @Override
    public void onPrint() {
        getView().jumpPrint();
    }

    @Override
    public void onDevanning(int orderNumber, Long id) {
        Bundle bd = new Bundle();
        bd.putInt("order_number", orderNumber);
        bd.putLong("id", id);
        getView().jumpDevanning(bd);
    }

    @Override
    public void toSinglePrint(Bundle bd) {
        getView().jumpSinglePrint(bd);
    }
}

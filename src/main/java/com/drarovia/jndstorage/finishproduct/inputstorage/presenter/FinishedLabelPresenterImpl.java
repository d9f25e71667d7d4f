/*
 * Fetches storage-card label data in three ways: for one box within an inbound record, for
 * everything under a storage id, or for everything under a packaging-info id. Each method shows
 * loading, sends its request, hides loading in onSuccess and, only on code 200, passes the parsed
 * result to setCheckCard. The presenter keeps no state between calls, so the methods can be called
 * in any order, and a later result simply replaces what the view last received.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetAllFinishedStorageCardByStorageIdOut;
import com.drarovia.api.produce.out.GetFinishedStorageCardByBoxIdOut;
import com.drarovia.api.storage.out.GetAllFinishedStorageCardByPackagingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishedLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 仓管-产成品-入库单-入库标签P层
 */
public class FinishedLabelPresenterImpl extends BasePresenterImpl<IFinishedLabelContract.View> implements IFinishedLabelContract.Presenter {

    /**
     * Needs both the box id and the inbound record id to identify a single box's card.
     */
    @Override
    public void getCheckCardById(Long boxId,Long finishedPutStorageId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getFinishedStorageCardByBoxId(boxId,finishedPutStorageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Each method parses into a different output type and passes it to setCheckCard,
                // so the view must accept all three types.
                ResponseData<GetFinishedStorageCardByBoxIdOut> data = new ResponseData<>(response.body(), GetFinishedStorageCardByBoxIdOut.class);
                // For any code other than 200 the view only has loading hidden and receives no
                // data.
                if (data.getCode() == 200) {
                    getView().setCheckCard(data.getData());
                }
            }
        }));
    }

    /**
     * Requests every card under one storage id, not a single box.
     */
    @Override
    public void getCheckCardByIdAll(Long storageId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFinishedStorageCardByStorageId(storageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFinishedStorageCardByStorageIdOut> data = new ResponseData<>(response.body(), GetAllFinishedStorageCardByStorageIdOut.class);
                if (data.getCode() == 200) {
                    getView().setCheckCard(data.getData());
                }
            }
        }));
    }

    /**
     * Same flow as the other two, keyed by packaging-info id instead.
     */
    @Override
    public void getCheckCardByPackagingInfoIdAll(Long packagingInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFinishedStorageCardByPackagingInfoId(packagingInfoId,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFinishedStorageCardByPackagingInfoIdOut> data = new ResponseData<>(response.body(), GetAllFinishedStorageCardByPackagingInfoIdOut.class);
                if (data.getCode() == 200) {
                    getView().setCheckCard(data.getData());
                }
            }
        }));
    }
}

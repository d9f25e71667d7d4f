/*
 * Drives the rework-publishing screen. getDetail stores the id, fetches the finished-storage
 * record, caches a successful response, and pushes its order fields and organization id to the
 * view. onSignatureSuccess builds the rework request from the stored id, the reason and the
 * signature image, and on success opens the new task's detail. Both jumpOrderDetail and the
 * publish step rely on state that getDetail sets, so it has to run first.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.in.PublishFinishedReworkTaskJoin;
import com.drarovia.api.storage.finish.out.GetFinishedStorageByIdOut;
import com.drarovia.api.storage.finish.out.PublishFinishedStorScrapTaskOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.storage.contract.IAddFinishReworkContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddFinishReworkPresenterImpl extends BasePresenterImpl<IAddFinishReworkContract.View> implements IAddFinishReworkContract.Presenter {

    /**
     * Set only when a load returns code 200; read by handleKeyRemark and jumpOrderDetail.
     */
    private ResponseData<GetFinishedStorageByIdOut> mData;
    /**
     * Recorded as soon as getDetail is called, before the response arrives, and sent as the
     * finished-storage id of the rework request.
     */
    private long mId;

    /**
     * Builds four label/value rows (order name, client name, brand, production line) from the
     * cached record and passes the order code to the view separately.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> mList = new ArrayList<>();
        GetFinishedStorageByIdOut out = mData.getData();
        mList.add(new KeyValueBean("订单名：", out.getOrderName()));
        mList.add(new KeyValueBean("客户名：", out.getClientName()));
        mList.add(new KeyValueBean("品牌：", out.getBrandName()));
        mList.add(new KeyValueBean("产线：", out.getOrganizationName()));
        getView().setKeyRemark(mList);
        getView().setCode(out.getOrderCode());
    }

    @Override
    public void jumpOrderDetail() {
        Bundle mBundle = new Bundle();
        // The bundle carries the order id from the cached record, not mId, which is the
        // finished-storage id.
        mBundle.putLong("id", mData.getData().getOrderId());
        getView().jumpOrderDetail(mBundle);
    }

    @Override
    public void getDetail(long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is turned off before the code check, so a non-200 reply also hides
                // it but changes nothing else.
                getView().showLoading(false);
                // This local shadows the field; the qualified assignment below is what caches it.
                ResponseData<GetFinishedStorageByIdOut> mData = new ResponseData<>(
                        response.body(), GetFinishedStorageByIdOut.class);
                if (mData.getCode() == 200) {
                    AddFinishReworkPresenterImpl.this.mData = mData;
                    handleKeyRemark();
                    // The view's signature area is initialised with this record's organization id.
                    getView().initSignatureView(mData.getData().getOrganizationId());
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(String img, String reason) {
        getView().showLoading(true);
        PublishFinishedReworkTaskJoin join = new PublishFinishedReworkTaskJoin();
        join.setReason(reason);
        join.setFinishedStorageId(mId);
        join.setSignatureImg(img);
        addDisposable(JndStorageApi.publishFinishedReworkTask(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The reply is parsed with the scrap-task output type; only its data id is read,
                // to open the created task's detail.
                ResponseData<PublishFinishedStorScrapTaskOut> mData = new ResponseData<>(
                        response.body(), PublishFinishedStorScrapTaskOut.class);
                if (mData.getCode() == 200) {
                    getView().showMessage("返工成功");
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("id", mData.getData().getDataId());
                    getView().jumpDetail(mBundle);
                }
            }
        }));
    }
}

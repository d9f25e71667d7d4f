/*
 * Drives a screen that publishes a rework task for one half storage record. getHalfStorageById
 * loads the record and fills the view with its batch code, a list of labelled details and a
 * signature view for the record's organization. publishHalfReworkTask sends the task. On a 200
 * reply it posts FragmentResult 815 on the default EventBus and asks the view to open the new
 * task's detail.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.os.Bundle;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.PublishHalfReworkTaskJoin;
import com.drarovia.api.storage.out.GetHalfStorageByIdOut;
import com.drarovia.api.storage.out.PublishHalfReworkTaskOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfReworkContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfReworkPresenterImpl extends BasePresenterImpl<IAddHalfReworkContract.View> implements
        IAddHalfReworkContract.Presenter {
    @Override
    public void getHalfStorageById(Long id) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getHalfStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetHalfStorageByIdOut> responseData = new ResponseData<>(response.body(), GetHalfStorageByIdOut.class);
                // Nothing is shown unless the code is 200 and data is present; the progress
                // indicator closes either way once a reply arrives.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    getView().setCode(responseData.getData().getOrderBatchCode());
                    handleKeyRemark(responseData.getData());
                    // The signature view is set up with the record's organization id.
                    getView().initSignatureView(responseData.getData().getOrganizationId());
                }
            }
        }));
    }

    /**
     * Builds label/value pairs in a fixed order: order code, product name, specification, expiry
     * date and production line. The view receives them in that order. The expiry date is formatted
     * by DateUtil before being shown.
     */
    private void handleKeyRemark(GetHalfStorageByIdOut data) {
        List<KeyValueBean> keyRemarks = new ArrayList<>();
        keyRemarks.add(new KeyValueBean("订单号：", data.getOrderCode()));
        keyRemarks.add(new KeyValueBean("产品名：", data.getProductName()));
        keyRemarks.add(new KeyValueBean("规格：", data.getSpecification()));
        String date = DateUtil.getDateYYYYMMDD_java(data.getExpirationDate());
        keyRemarks.add(new KeyValueBean("有效期：", date));
        keyRemarks.add(new KeyValueBean("产线：", data.getOrganizationName()));
        getView().setKeyRemark(keyRemarks);
    }

    @Override
    public void publishHalfReworkTask(PublishHalfReworkTaskJoin join) {
        // Unlike the load, this call shows no progress indicator.
        addDisposable(JndStorageApi.publishHalfReworkTask(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PublishHalfReworkTaskOut> responseData = new ResponseData<>(response.body(), PublishHalfReworkTaskOut.class);
                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(815));
                    Bundle params = new Bundle();
                    // The new task's id from the reply is passed to the detail screen under the
                    // key "id".
                    params.putLong("id", responseData.getData().getDataId());
                    getView().jumpReworkDetail(params);
                }
            }
        }));
    }
}

/*
 * Loads one scrap record by id and turns it into summary rows, a numbered table, a signature area
 * and status-driven buttons on the view. It can also mark the record invalid with a reason, or
 * open its packing details. getDetail stores the id and the successful response, which onLossScrap
 * and jumpPackDetail later read, so a successful getDetail must come before either.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapByIdOut;
import com.drarovia.api.storage.out.GetFinishedStorScrapBoxDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishScrapDetailPresenterImpl extends BasePresenterImpl<IFinishScrapDetailContract.View> implements IFinishScrapDetailContract.Presenter{

    /**
     * Set at the start of getDetail, before the request returns. onLossScrap sends this id.
     */
    private Long mId;
    /**
     * Only replaced by a response whose code is 200. It stays null until the first successful
     * load.
     */
    private ResponseData<GetFinishedStorScrapByIdOut> mData;

    @Override
    public void getDetail(Long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedStorScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedStorScrapByIdOut> data = new ResponseData<>(response.body(), GetFinishedStorScrapByIdOut.class);

                // On any other code the spinner is hidden but nothing on the view is filled. mData
                // keeps its previous value.
                if(data.getCode() == 200) {
                    mData = data;
                    // This runs before the other view calls. It calls init() on the payload and
                    // then builds the summary rows.
                    handleKeyRemark();

                    getView().initSignatureView(
                            mData.getData().getTaskCode(),
                            mData.getData().getId(),
                            mData.getData().getCheckStatus()
                    );

                    getView().showButton(mData.getData().getCheckStatus());
                    getView().setScrapInfo(mData.getData().getReason(),
                            mData.getData().getDutyOrganizationName());
                    handleTableData(mData.getData().getGetFinishedStorScrapBoxDetailByIdOuts());
                }
            }
        }));
    }

    //处理表格
    private void handleTableData(List<GetFinishedStorScrapBoxDetailByIdOut> list) {
        // Both a null list and an empty list hand null to the view instead of an empty list.
        if(ListUtils.isNullOrEmpty(list)) {
            getView().showTableData(null);
            return;
        }
        // The pre-increment numbers rows from 1. Three boxes get 1, 2 and 3 in list order.
        int pageSort = 0;
        for(GetFinishedStorScrapBoxDetailByIdOut out : list) {
            out.setPageSort(++pageSort);
            // Each row's init() runs after its sort number is set, and the same list objects are
            // then passed to the view.
            out.init();
        }
        getView().showTableData(list);
    }

    private void handleKeyRemark() {
        mData.getData().init();
        List<KeyValueBean> keyRemark = new ArrayList<>();
        List<KeyValueLabelBean> statusLabel = new ArrayList<>();
        // The status text becomes a label list, attached only to the first row.
        statusLabel.add(new KeyValueLabelBean(mData.getData().getCheckStatusStr()));

        FinishedStorage finishedStorage = mData.getData().getFinishedStorage();
        // The first row uses the builder so it can carry column 3 and the status label. The later
        // rows use the two-argument constructor.
        keyRemark.add(new KeyValueBean.Builder()
                .setKey("报废单号：")
                .setValue(mData.getData().getCode())
                .setColumn(3)
                .setLabelList(statusLabel)
                .build());
        keyRemark.add(new KeyValueBean("订单号：", finishedStorage.getOrderCode()));
        keyRemark.add(new KeyValueBean("订单名：", finishedStorage.getOrderName()));
        keyRemark.add(new KeyValueBean("客户名：", finishedStorage.getClientName()));
        keyRemark.add(new KeyValueBean("品牌：", finishedStorage.getBrandName()));
        keyRemark.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(finishedStorage.getExpirationDate())));
        // The quantity is passed as an int through intValue().
        keyRemark.add(new KeyValueBean("订单数量：", finishedStorage.getOrderQuantity().intValue()));
        keyRemark.add(new KeyValueBean("报废部门：", mData.getData().getScrapOrganizationName()));

        // The optional row is added only when the text is neither null nor empty. Otherwise the
        // list ends with the department row.
        if(!TextUtils.isEmpty(mData.getData().getFallcause())) {
            keyRemark.add(new KeyValueBean("失效原因：", mData.getData().getFallcause()));
        }
        getView().setKeyRemark(keyRemark);
    }

    @Override
    public void onLossScrap(String failMsg) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidFinishedStorScrap(mId, failMsg, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw type with a null payload class means only the response code is checked
                // here.
                ResponseData data = new ResponseData(response.body(), null);
                if(data.getCode() == 200) {
                    getView().showMessage("报废单无效成功");
                    // A FragmentResult with code 2512 is posted on the default EventBus before
                    // this view closes.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void jumpPackDetail() {
        Bundle bundle = new Bundle();
        // The packing id is read from mData, so this relies on a successful getDetail having
        // filled it.
        bundle.putLong("id", mData.getData().getPackingInfoId());
        getView().jumpPackDetail(bundle);
    }
}

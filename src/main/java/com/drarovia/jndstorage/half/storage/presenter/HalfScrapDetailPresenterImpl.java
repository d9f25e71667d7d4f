/*
 * Loads one scrap record by id from the storage API, turns it into two lists of key/value rows for
 * the view, and tells the view which buttons and signature state to show. The load call stores the
 * id in mId. The invalidate call, on success, posts two FragmentResult events and reloads using
 * that stored id, so it relies on an earlier load. A progress indicator is shown before each
 * request and closed in onSuccess.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfStorageScrapStatus;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStorScrapByIdOut;
import com.drarovia.api.storage.out.HalfStorage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.storage.contract.IHalfScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 半成品报废
 */

public class HalfScrapDetailPresenterImpl extends BasePresenterImpl<IHalfScrapDetailContract.View> implements IHalfScrapDetailContract.Presenter {
    /**
     * Set only by getHalfStorScrapById. It stays null until the first load, and
     * invalidHalfStorScrapById reuses it for the reload.
     */
    private Long mId;

    @Override
    public void getHalfStorScrapById(Long id) {
        this.mId = id;
        getView().startProgress(true);
        addDisposable(JndStorageApi.getHalfStorScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetHalfStorScrapByIdOut> data = new ResponseData<>(response.body(), GetHalfStorScrapByIdOut.class);
                // The view is filled only when the response code is 200 and both the payload and
                // its HalfStorage are present. Otherwise only the progress indicator is closed.
                if (data.getCode() == 200 && data.getData() != null && data.getData().getHalfStorage() != null) {
                    handleKeyRemark(data.getData().getHalfStorage(), data.getData());
                    handleReworkKeyRemark(data.getData());
                    // The scrap status is compared numerically with the AUDIT value of the
                    // PackStorageDetailScrapCheckStatus annotation, and isNotSign is true for
                    // lower values. The raw status also picks the buttons.
                    boolean isNotSign = data.getData().getCheckStatus() < PackStorageDetailScrapCheckStatus.AUDIT.status;
                    getView().showButton(data.getData().getCheckStatus());
                    getView().initSignatureView(isNotSign, data.getData().getId(), data.getData().getTaskCode());
                }
            }
        }));
    }

    /**
     * 处理关键备注信息
     */
    private void handleKeyRemark(HalfStorage halfStorage, GetHalfStorScrapByIdOut data) {
        List<KeyValueBean> list = new ArrayList<>();
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        // Stays empty when the status matches none of the four HalfStorageScrapStatus values, so
        // the label then carries an empty string.
        String checkStatusStr = "";
        if (data.getCheckStatus() == HalfStorageScrapStatus.UN_CHECK.status) {
            checkStatusStr = HalfStorageScrapStatus.UN_CHECK.name;
        } else if (data.getCheckStatus() == HalfStorageScrapStatus.CHECKED.status) {
            checkStatusStr = HalfStorageScrapStatus.CHECKED.name;
        } else if (data.getCheckStatus() == HalfStorageScrapStatus.FAILURE.status) {
            checkStatusStr = HalfStorageScrapStatus.FAILURE.name;
        } else if (data.getCheckStatus() == HalfStorageScrapStatus.UN_SIGN.status) {
            checkStatusStr = HalfStorageScrapStatus.UN_SIGN.name;
        }

        labelList.add(new KeyValueLabelBean(checkStatusStr));
        // The scrap code row spans three columns and carries the status label built above. It is
        // the first entry in the list.
        KeyValueBean keyValueBean = new KeyValueBean.Builder().setKey("报废单号：").setValue(data.getCode())
                .setColumn(3).setLabelList(labelList).build();
        list.add(keyValueBean);

        list.add(new KeyValueBean("订单号：", halfStorage.getOrderCode()));
        list.add(new KeyValueBean("产品名：", halfStorage.getProductName()));
        list.add(new KeyValueBean("生产批号：", halfStorage.getOrderBatchCode()));
        list.add(new KeyValueBean("规格：", halfStorage.getSpecification()));

        // The expiration date is formatted through DateUtil before display.
        list.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(halfStorage.getExpirationDate())));
        list.add(new KeyValueBean("产线：", halfStorage.getOrganizationName()));
        list.add(new KeyValueBean("报废部门：", data.getScrapOrganizationName()));

        // The failure cause row is added only when the text is non-empty, so a record that has not
        // been invalidated has no such row.
        if (!TextUtils.isEmpty(data.getFallcause())) {
            list.add(new KeyValueBean("失效原因：", data.getFallcause()));
        }
        getView().setKeyRemark(list);
    }

    /**
     * 处理报废备注信息
     */
    private void handleReworkKeyRemark(GetHalfStorScrapByIdOut data) {
        // Builds the second list: duty department, weight and reason. The weight is divided by
        // 1000 before trailing zeros are stripped, so a stored 1250 shows as 1.25.
        List<KeyValueBean> list = new ArrayList<>();

        list.add(new KeyValueBean("责任部门：", data.getDutyOrganizationName()));
        // 重量由克换算为千克
        list.add(new KeyValueBean("报废重量(kg)：", MathUtil.stripTrailingZeros(data.getScrapWeight().divide(new BigDecimal(1000)))));
        list.add(new KeyValueBean("报废原因：", data.getReason()));
        getView().setScrapKeyRemark(list);
    }

    @Override
    public void invalidHalfStorScrapById(long id, String fallCause) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.invalidHalfStorScrapById(id, fallCause, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No payload class is given, so only the response code is read.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Two result events with different codes go out on the default EventBus before
                    // the reload. The reload uses mId rather than the id argument.
                    EventBus.getDefault().post(new FragmentResult(815));
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getHalfStorScrapById(mId);
                }
            }
        }));
    }

}

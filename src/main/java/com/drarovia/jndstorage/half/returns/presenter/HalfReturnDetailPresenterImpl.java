/*
 * Loads one return record by id and shows it: header fields become labelled key/value rows, detail
 * lines go to the view's list, and the check status decides whether the signature area is shown.
 * The detail lines are also kept in a field so that checkData can later scan them for missing
 * storage locations. Voiding a record posts a FragmentResult event and then reloads the same id,
 * so the view is redrawn with the server's new status. Both request callbacks act only on a 200
 * code. The load callback also needs non-null data.
 */
package com.drarovia.jndstorage.half.returns.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfStorageReceivesStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReturnByIdOut;
import com.drarovia.api.storage.out.HalfReturnDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReturnDetailPresenterImpl extends BasePresenterImpl<IHalfReturnDetailContract.View> implements IHalfReturnDetailContract.Presenter {

    /**
     * Detail lines of the last loaded record, read by checkData. The list is replaced only when a
     * response carries a non-empty detail list. If the response has no lines, the previous
     * contents remain.
     */
    private final List<HalfReturnDetail> mGetHalfReturnDetailByIdOuts = new ArrayList<>();

    @Override
    public void getHalfReturnById(Long id) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getHalfReturnById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The progress indicator is closed first, whatever code the response carries, so a
                // failed load does not leave it spinning.
                getView().closeProgress();
                ResponseData<GetHalfReturnByIdOut> responseData = new ResponseData<>(response.body(), GetHalfReturnByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetHalfReturnByIdOut getHalfReturnByIdOut = responseData.getData();
                    setBasicInfo(getHalfReturnByIdOut);
                    // For a null or empty detail list, neither this field nor the view's list is
                    // touched.
                    if (!ListUtils.isNullOrEmpty(getHalfReturnByIdOut.getGetHalfReturnDetailByIdOuts())) {
                        mGetHalfReturnDetailByIdOuts.clear();
                        mGetHalfReturnDetailByIdOuts.addAll(getHalfReturnByIdOut.getGetHalfReturnDetailByIdOuts());

                        getView().setList(mGetHalfReturnDetailByIdOuts, getHalfReturnByIdOut.getCheckStatus());
                    }
                    // The signature area is shown only while the status value is numerically below
                    // RECEIVED's value. This relies on the ordering of the status constants.
                    boolean showSign = getHalfReturnByIdOut.getCheckStatus() < HalfStorageReceivesStatus.RECEIVED.status;
                    getView().initSignature(showSign, getHalfReturnByIdOut.getId(), getHalfReturnByIdOut.getTaskCode(), getHalfReturnByIdOut.getCheckStatus());
                }
            }
        }));
    }

    @Override
    public void showLoading(Boolean aBoolean) {
        getView().showLoading(aBoolean);
    }

    @Override
    public void onClickCode(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        getView().jumpHalfStorageDetailFragment(bundle);
    }

    private void setBasicInfo(GetHalfReturnByIdOut getHalfReturnByIdOut) {
        String code = getHalfReturnByIdOut.getCode();
        // Stays empty for any status other than the three checked, so the label then shows blank
        // text.
        String orderStatusStr = "";
        if (getHalfReturnByIdOut.getCheckStatus() == HalfStorageReceivesStatus.UNRECEIVED.status) {
            orderStatusStr = HalfStorageReceivesStatus.UNRECEIVED.name;
        } else if (getHalfReturnByIdOut.getCheckStatus() == HalfStorageReceivesStatus.RECEIVED.status) {
            orderStatusStr = HalfStorageReceivesStatus.RECEIVED.name;
        } else if (getHalfReturnByIdOut.getCheckStatus() == HalfStorageReceivesStatus.INVALID.status) {
            orderStatusStr = HalfStorageReceivesStatus.INVALID.name;
        }

        String orderCode = getHalfReturnByIdOut.getOrderCode();
        String productName = getHalfReturnByIdOut.getProductName();
        String createDate = DateUtil.getDateYYYYMMDDhhmm_java(getHalfReturnByIdOut.getCreateDate());
        String reason = getHalfReturnByIdOut.getReason();
        String produceDepartment = getHalfReturnByIdOut.getReturnOrganizationName();
        List<KeyValueBean> arr = new ArrayList<>();
        List<KeyValueLabelBean> list = new ArrayList<>();
        list.add(new KeyValueLabelBean(orderStatusStr));
        // Only the first row carries the status label, attached beside the return code.
        arr.add(new KeyValueBean.Builder().setKey("退料单号：").setValue(code).setColumn(3).setLabelList(list).build());
        arr.add(new KeyValueBean("订单号：", orderCode));
        arr.add(new KeyValueBean("产品名：", productName));
        arr.add(new KeyValueBean("退料时间：", createDate));
        arr.add(new KeyValueBean("退料原因：", reason));
        arr.add(new KeyValueBean("退料部门：", produceDepartment));
        getView().setBasicInfo(arr);
    }

    @Override
    public Boolean checkData() {
        // Stops at the first line with no storage locations and reports that line's batch code. An
        // empty list passes and returns true.
        for (HalfReturnDetail getHalfReturnDetailById : mGetHalfReturnDetailByIdOuts) {
            if (ListUtils.isNullOrEmpty(getHalfReturnDetailById.getHalfStorageDetailLocations())) {
                getView().showMessage("请为生产批号为" + getHalfReturnDetailById.getOrderBatchCode() + "的半成品添加存放位置");
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidHalfReturnById(Long id, Action0<Boolean> action) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidHalfReturnById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given, because only the response code is read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_cancel_rejected_material_successful));
                    // Notifies other listening screens before the reload below fetches this
                    // record's updated status.
                    EventBus.getDefault().post(new FragmentResult(811));
                    getHalfReturnById(id);
                }
            }
        }));
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        getView().jumpPrintLabel(bundle);
    }
}

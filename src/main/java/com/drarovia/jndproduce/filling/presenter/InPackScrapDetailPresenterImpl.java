/*
 * Loads one pack scrap order by id, fills the detail view with its code, status label, key-remark
 * rows, detail rows, buttons and signature view, and can invalidate the loaded order. As with the
 * load-then-invalidate flow, the id from getPackOperationScrapById is saved in mId and sent by
 * invalidPackOperationScrapById. The status label is chosen here from three known statuses, the
 * creation date is formatted locally, and invalidation posts a single FragmentResult event before
 * closing the page.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.PackOperationScrapCheckStatus;
import com.drarovia.api.annotate.storage.PackScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackOperationScrapByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IInPackScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InPackScrapDetailPresenterImpl extends BasePresenterImpl<IInPackScrapDetailContract.View> implements IInPackScrapDetailContract.Presenter {

    /**
     * Set by getPackOperationScrapById and read by invalidPackOperationScrapById; it is 0 until a
     * load has run.
     */
    private long mId;//管理员作废时用

    /**
     * 根据id获取包材报废单详情
     * @param id
     */
    @Override
    public void getPackOperationScrapById(Long id) {
        this.mId = id;
        getView().startProgress(true);

        addDisposable(JndStorageApi.getPackOperationScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData respdata = new ResponseData<>(response.body(), GetPackOperationScrapByIdOut.class);
                // The view is updated only for code 200 with non-null data.
                if (respdata.getCode() == 200 && respdata.getData() != null) {
                    GetPackOperationScrapByIdOut out = (GetPackOperationScrapByIdOut) respdata.getData();

                    handleKeyRemarkData(out);

                    // The detail rows are passed on only when the list is non-empty; otherwise the
                    // view keeps its current rows.
                    if (!ListUtils.isNullOrEmpty(out.getPackOperationScrapDetails())) {
                        getView().setList(out.getPackOperationScrapDetails());
                    }

                    //报废单的状态是已通过和已失效单，就不能再点签名了
                    boolean canEdit = out.getCheckStatus() != PackScrapCheckStatus.CHECK.status &&
                            out.getCheckStatus() != PackScrapCheckStatus.LOSS.status;
                    // Buttons show only when the status code is numerically below CHECK.status, so
                    // this relies on the ordering of the status values.
                    getView().showButton(out.getCheckStatus() < PackScrapCheckStatus.CHECK.status);
                    getView().initSignatureView(canEdit, out.getId(), out.getTaskCode());
                }
            }
        }));
    }

    /**
     * 处理关键备注中的数据
     * @param out
     */
    private void handleKeyRemarkData(GetPackOperationScrapByIdOut out) {
        String code = out.getCode();
        // The label stays "" when the status matches none of the three cases below, and setCode
        // then gets an empty status text.
        String status = "";

        // The label comes from PackOperationScrapCheckStatus, while canEdit and showButton compare
        // against PackScrapCheckStatus.
        if (out.getCheckStatus() == PackOperationScrapCheckStatus.UN_CHECK.status) {
            status = PackOperationScrapCheckStatus.UN_CHECK.name;
        } else if (out.getCheckStatus() == PackOperationScrapCheckStatus.CHECKED.status) {
            status = PackOperationScrapCheckStatus.CHECKED.name;
        } else if (out.getCheckStatus() == PackOperationScrapCheckStatus.FAILURE.status) {
            status = PackOperationScrapCheckStatus.FAILURE.name;
        }

        getView().setCode(code, status);

        List<KeyValueBean> keyRemarkList = new ArrayList<>();
        keyRemarkList.add(new KeyValueBean("订单号：", out.getOrderCode()));
        keyRemarkList.add(new KeyValueBean("产品名：", out.getOrderName()));
        keyRemarkList.add(new KeyValueBean("报废部门：", out.getScrapOrganizationName()));
        // createDate is formatted here with DateUtil rather than read from a prepared string
        // field.
        keyRemarkList.add(new KeyValueBean("报废日期：", DateUtil.getDateYYYYMMDD_java(out.getCreateDate())));
        keyRemarkList.add(new KeyValueBean("报废原因：", out.getReason()));
        keyRemarkList.add(new KeyValueBean("责任部门：", out.getDutyOrganizationName()));
        // A null or empty failure cause leaves that row out, so the list has six or seven entries.
        if (!TextUtils.isEmpty(out.getFallcause())) {
            keyRemarkList.add(new KeyValueBean("失效原因：", out.getFallcause()));
        }

        getView().setKeyRemark(keyRemarkList);
    }

    /**
     * 失效包材报废单
     * @param invalidReason
     */
    @Override
    public void invalidPackOperationScrapById(String invalidReason) {
        getView().startProgress(true);

        // This sends the id saved by the last load call.
        addDisposable(JndStorageApi.invalidPackOperationScrapById(mId, invalidReason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // No data class is passed because only the response code is checked.
                ResponseData respdata = new ResponseData<>(response.body(), null);
                if (respdata.getCode() == 200) {
                    // A single FragmentResult with a fixed code is posted on the default EventBus
                    // before going back, so subscribers matching that code can react.
                    EventBus.getDefault().post(new FragmentResult(817));

                    getView().goBack(null);
                }
            }
        }));
    }
}

/*
 * Loads one half-operation scrap order by id from the storage API and fills the detail view with
 * its code, status label, key-remark rows, detail rows, action buttons and signature view, and can
 * also invalidate that same order. The id given to the load call is kept in mId, and
 * invalidHalfOperationScrapById sends that stored id, so a load has to come first. Each request
 * shows a progress indicator and registers its callback through addDisposable. The view is changed
 * only when a response arrives with code 200, and the load also needs non-null data.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfOperationScrapByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IHalfScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfScrapDetailPresenterImpl extends BasePresenterImpl<IHalfScrapDetailContract.View> implements IHalfScrapDetailContract.Presenter {

    /**
     * Set only by getHalfOperationScrapById and read only by invalidHalfOperationScrapById; it
     * stays 0 until a load has run.
     */
    private long mId;//管理员作废时用

    /**
     * 根据id获取半成品报废单详情
     * @param id
     */
    @Override
    public void getHalfOperationScrapById(Long id) {
        // The id is stored before the request is sent, so a later invalidation targets this order
        // even if the load response fails or never arrives.
        this.mId = id;
        getView().startProgress(true);

        addDisposable(JndStorageApi.getHalfOperationScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // The raw body is parsed into ResponseData typed to GetHalfOperationScrapByIdOut;
                // any other code, or a null data object, leaves the view unchanged apart from the
                // closed progress indicator.
                ResponseData respdata = new ResponseData<>(response.body(), GetHalfOperationScrapByIdOut.class);
                if (respdata.getCode() == 200 && respdata.getData() != null) {
                    GetHalfOperationScrapByIdOut out = (GetHalfOperationScrapByIdOut) respdata.getData();

                    handleKeyRemarkData(out);

                    // The detail list is passed on only when it is non-null and non-empty;
                    // otherwise setList is not called and the view keeps whatever rows it already
                    // had.
                    if (!ListUtils.isNullOrEmpty(out.getHalfOperationScrapDetails())) {
                        getView().setList(out.getHalfOperationScrapDetails());
                    }

                    // The raw status code goes to the view, which decides which buttons to show
                    // from it.
                    getView().showButton(out.getCheckStatus());

                    //报废单的状态是已通过和已失效单，就不能再点签名了
                    boolean canEdit = out.getCheckStatus() != HalfOperationScrapStatus.CHECKED.status &&
                            out.getCheckStatus() != HalfOperationScrapStatus.FAILURE.status;
                    // The order stays signable unless its status is CHECKED or FAILURE; for
                    // example, a status equal to CHECKED.status gives canEdit = false.
                    getView().initSignatureView(canEdit, out.getId(), out.getTaskCode());
                }
            }
        }));
    }

    /**
     * 处理关键备注中的数据
     * @param out
     */
    private void handleKeyRemarkData(GetHalfOperationScrapByIdOut out) {
        // init() runs before any getter is read, so whatever it prepares on out is in place for
        // setCode and the rows below.
        out.init();

        getView().setCode(out.getCode(), out.getCheckStatusStr());

        // The row order here is the display order: six rows are always added, and a seventh is
        // added only when there is a failure cause.
        List<KeyValueBean> keyRemarkList = new ArrayList<>();
        keyRemarkList.add(new KeyValueBean("订单号：", out.getOrderCode()));
        keyRemarkList.add(new KeyValueBean("产品名：", out.getProductName()));
        keyRemarkList.add(new KeyValueBean("报废部门：", out.getScrapOrganizationName()));
        keyRemarkList.add(new KeyValueBean("报废时间：", out.getCreateDateStr()));
        keyRemarkList.add(new KeyValueBean("报废原因：", out.getReason()));
        keyRemarkList.add(new KeyValueBean("责任部门：", out.getDutyOrganizationName()));
        // TextUtils.isEmpty is true for both null and "", so either value leaves out the
        // failure-cause row.
        if (!TextUtils.isEmpty(out.getFallcause())) {
            keyRemarkList.add(new KeyValueBean("失效原因：", out.getFallcause()));
        }

        getView().setKeyRemark(keyRemarkList);
    }

    /**
     * 失效半成品报废单
     * @param invalidReason
     */
    @Override
    public void invalidHalfOperationScrapById(String invalidReason) {
        getView().startProgress(true);

        // This sends the id saved by the last getHalfOperationScrapById call, not an id passed in
        // here.
        addDisposable(JndStorageApi.invalidHalfOperationScrapById(mId, invalidReason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // Only the code is checked; the parsed data is not used after invalidation.
                ResponseData respdata = new ResponseData<>(response.body(), GetHalfOperationScrapByIdOut.class);
                if (respdata.getCode() == 200) {
                    // Two FragmentResult events with fixed codes are posted on the default
                    // EventBus before the page closes, so subscribers matching those codes can
                    // react to the invalidation.
                    EventBus.getDefault().post(new FragmentResult(818));
                    EventBus.getDefault().post(new FragmentResult(811));

                    getView().goBack(null);
                }
            }
        }));
    }
}

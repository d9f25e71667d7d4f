/*
 * Loads one filling scrap record by id and fills the detail view with the code and check status,
 * two key/value lists, the buttons and the signature area. The id is kept in mId so that
 * invalidFillingProductScrapById can reload the same record after a successful invalidation, which
 * means a load must run before an invalidation. After invalidating, it also posts a FragmentResult
 * on the default EventBus so that other subscribers can react.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetFillingProductScrapByIdOut;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillingScrapDetailPresenterImpl extends BasePresenterImpl<IFillingScrapDetailContract.View> implements IFillingScrapDetailContract.Presenter {

    /**
     * Set by every load call and read only for the reload after invalidation; null until the first
     * load.
     */
    private Long mId;

    @Override
    public void getFillingProductScrapById(Long id) {
        this.mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingProductScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // When CheckJsonNullUtil flags the body, the method stops here with the progress
                // already closed and nothing else updated.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    return;
                }
                ResponseData<GetFillingProductScrapByIdOut> data = new ResponseData<>(response.body(), GetFillingProductScrapByIdOut.class);
                if (data.getCode() == 200 && null != data.getData()) {
                    getView().setCode(data.getData().getCode(), data.getData().getCheckStatus());
                    handleKeyRemark(data.getData());
                    handleReworkKeyRemark(data.getData());
                    // Signing is offered only while the check status is numerically below the
                    // AUDIT status value; at or above it, isShow is false.
                    boolean isShow = data.getData().getCheckStatus() < PackStorageDetailScrapCheckStatus.AUDIT.status;
                    getView().showButton(data.getData().getCheckStatus());
                    getView().initSignatureView(isShow, data.getData().getId(), data.getData().getTaskCode());
                }
            }
        }));
    }

    private void handleKeyRemark(GetFillingProductScrapByIdOut out) {
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("订单号：", out.getOrderCode()));
        data.add(new KeyValueBean("产品名：", out.getProductName()));
        data.add(new KeyValueBean("生产批号：", out.getBatchCode()));
        data.add(new KeyValueBean("报废部门：", out.getScrapOrganizationName()));

        // The failure-cause row is added only for a non-empty value, so the list has four or five
        // entries.
        if (!TextUtils.isEmpty(out.getFallcause())) {
            data.add(new KeyValueBean("失效原因：", out.getFallcause()));
        }
        getView().setKeyRemark(data);
    }

    private void handleReworkKeyRemark(GetFillingProductScrapByIdOut out) {
        List<KeyValueBean> scrapData = new ArrayList<>();
        scrapData.add(new KeyValueBean("责任部门：", out.getDutyOrganizationName()));
        // The label carries the unit name, e.g. unit kg gives 报废数量(kg)：, and intValue drops any
        // fraction, so 12.7 shows as 12; the quantity must be non-null here.
        scrapData.add(new KeyValueBean(String.format("报废数量(%s)：", out.getUnitName()), out.getScrapQuantity().intValue()));
        scrapData.add(new KeyValueBean("报废原因：", out.getReason()));
        getView().setScrapKeyRemark(scrapData);
    }

    @Override
    public void invalidFillingProductScrapById(long id, String remark) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.invalidFillingProductScrapById(id, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // No data class is given because only the code is checked.
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // The event is posted only on code 200 and before the reload starts.
                    EventBus.getDefault().post(new FragmentResult(823));
                    // Reloads with mId, not the id argument, so the record shown is the one last
                    // loaded.
                    getFillingProductScrapById(mId);
                }
            }
        }));
    }
}

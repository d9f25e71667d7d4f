/*
 * Fetches one half-finished rework record and fills the detail screen in three steps: rework
 * facts, then a signature area whose state depends on whether checking has finished, then the
 * related stock facts. The stock section is built only when the reply carries a HalfStorage, so
 * the view can receive rework data without it.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfReworkCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReworkByIdOut;
import com.drarovia.api.storage.out.HalfStorage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.storage.contract.IHalfReworkDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class HalfReworkDetailPresenterImpl extends BasePresenterImpl<IHalfReworkDetailContract.View> implements IHalfReworkDetailContract.Presenter {


    @Override
    public void getHalfReworkById(Long id) {
        addDisposable(JndStorageApi.getHalfReworkById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetHalfReworkByIdOut> responseData = new ResponseData<>(response.body(), GetHalfReworkByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleReworkKeyRemark(responseData.getData());
                    // isIng is true for any check status other than FINISHED. getCheckStatus must
                    // not be null here.
                    boolean isIng = responseData.getData().getCheckStatus().intValue() != HalfReworkCheckStatus.FINISHED.status;
                    getView().initSignatureView(isIng, responseData.getData().getTaskCode(), responseData.getData().getId());
                    if (responseData.getData().getHalfStorage() != null) {
                        handleKeyRemark(responseData.getData().getHalfStorage());
                    }
                }
            }
        }));
    }

    private void handleKeyRemark(HalfStorage halfStorage) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        //库存添加key value
        keyValueBeans.add(new KeyValueBean.Builder()
                .setKey("生产批号：")
                .setValue(halfStorage.getOrderBatchCode())
                .setColumn(3)
                .build());
        keyValueBeans.add(new KeyValueBean("订单号：", halfStorage.getOrderCode()));
        keyValueBeans.add(new KeyValueBean("产品名：", halfStorage.getProductName()));
        keyValueBeans.add(new KeyValueBean("规格：", halfStorage.getSpecification()));
        keyValueBeans.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(halfStorage.getExpirationDate())));
        keyValueBeans.add(new KeyValueBean("产线：", halfStorage.getOrganizationName()));
        getView().setKeyRemark(keyValueBeans);
    }

    private void handleReworkKeyRemark(GetHalfReworkByIdOut data) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("返工原因：", data.getReason()));
        // Each date row is added only when the date is present and passes DateUtil.isValidDate. A
        // rework without an end date therefore gives two rows: reason and start date.
        if (data.getBeginDate() != null && DateUtil.isValidDate(data.getBeginDate())) {
            keyValueBeans.add(new KeyValueBean("返工开始日期：", DateUtil.getDateYYYYMMDD_java(data.getBeginDate())));
        }
        if (data.getEndDate() != null && DateUtil.isValidDate(data.getEndDate())) {
            keyValueBeans.add(new KeyValueBean("返工结束日期：", DateUtil.getDateYYYYMMDD_java(data.getEndDate())));
        }
        // The description is passed to the view beside the list rather than as a row.
        getView().setReworkKeyRemark(keyValueBeans, data.getDescription());
    }
}

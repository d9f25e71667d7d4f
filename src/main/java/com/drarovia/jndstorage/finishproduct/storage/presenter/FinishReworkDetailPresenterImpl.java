/*
 * Fetches one finished-goods rework record by id and, on a 200 response, fills two key-value
 * panels and the description, then sets up the signature view. The first panel shows order details
 * of the linked finished storage, and the second shows the rework reason and dates.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.api.storage.finish.out.GetFinishedReworkByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishReworkDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FinishReworkDetailPresenterImpl extends BasePresenterImpl<IFinishReworkDetailContract.View> implements IFinishReworkDetailContract.Presenter {

    private ResponseData<GetFinishedReworkByIdOut> mData;
    private long mId;


    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        // The callback changes the view only for code 200. On any other code the loading indicator
        // is hidden and nothing else happens.
        addDisposable(JndStorageApi.getFinishedReworkById(id, new StringCallback() {


            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<GetFinishedReworkByIdOut> data = new ResponseData(response.body(), GetFinishedReworkByIdOut.class);
                if (data.getCode() == 200) {
                    // mData must be set before the two handle methods are called, since both read
                    // it.
                    mData = data;
                    handleKeyRemark();
                    handleReworkKeyRemark();

                    // The signature view is set up last, after both panels are filled, with the
                    // record's task code, id and check status.
                    getView().initSignatureView(mData.getData().getTaskCode(),mData.getData().getId(),mData.getData().getCheckStatus());
                }
            }
        }));
    }

    private void handleKeyRemark() {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        List<KeyValueLabelBean> labelBeanList = new ArrayList<>();
        FinishedStorage finishedStorage = mData.getData().getFinishedStorage();

        // 全数销售 状态
        finishedStorage.init();
        labelBeanList.add(new KeyValueLabelBean(finishedStorage.getSendOutStr()));

        // 拼装数据
        keyValueBeanList.add(new KeyValueBean.Builder().setKey("订单号：").setValue(finishedStorage.getOrderCode())
                .setColumn(3).setLabelList(labelBeanList).build());
        keyValueBeanList.add(new KeyValueBean("订单名：", finishedStorage.getOrderName()));
        keyValueBeanList.add(new KeyValueBean("客户名：", finishedStorage.getClientName()));
        keyValueBeanList.add(new KeyValueBean("品牌：", finishedStorage.getBrandName()));
        keyValueBeanList.add(new KeyValueBean("产线：", finishedStorage.getOrganizationName()));

        getView().setKeyRemark(keyValueBeanList);
    }


    private void handleReworkKeyRemark() {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        GetFinishedReworkByIdOut out = mData.getData();

        keyValueBeanList.add(new KeyValueBean("返工原因：", out.getReason()));
        // Both dates are shown only when the begin date is present and non-zero. The end date is
        // formatted without a check of its own.
        if (out.getBeginDate() != null && out.getBeginDate() != 0) {
            keyValueBeanList.add(new KeyValueBean("返工开始日期：", DateUtil.getDateYYYYMMDD_java(out.getBeginDate())));
            keyValueBeanList.add(new KeyValueBean("返工结束日期：", DateUtil.getDateYYYYMMDD_java(out.getEndDate())));
        }

        getView().setReworkKeyRemark(keyValueBeanList);

        // The description is passed on separately from the key-value panel.
        String des = out.getDescription();
        getView().setDes(des);

    }
}

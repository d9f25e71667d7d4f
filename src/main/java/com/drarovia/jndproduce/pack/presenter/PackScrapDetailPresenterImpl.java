/*
 * Drives the packaging-process scrap detail screen. getDetail loads the scrap record by id and
 * keeps it in mData only when the response is 200 with non-null data. It then builds the
 * label/value rows, passes the detail list to the view, sets up the signature view with id, task
 * code and check status, and chooses the buttons from the check status. onLoss invalidates the
 * loaded record using the given dictStr, so it relies on a prior successful getDetail.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackOperationScrapByIdOut;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IPackScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 包装工序-报废
 */
public class PackScrapDetailPresenterImpl extends BasePresenterImpl<IPackScrapDetailContract.View> implements IPackScrapDetailContract.Presenter {


    /**
     * Null until a 200 response with non-null data arrives; onLoss reads its id.
     */
    private ResponseData<GetPackOperationScrapByIdOut> mData;


    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackOperationScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackOperationScrapByIdOut> rep = new ResponseData<GetPackOperationScrapByIdOut>(response.body(), GetPackOperationScrapByIdOut.class);
                if (rep.getCode() == 200 && rep.getData() != null) {
                    mData = rep;
                    // Runs before the list and signature are set, so the header rows and code are
                    // filled in first.
                    handleKeyRemarkData();
                    List<PackOperationScrapDetail> packOperationScrapDetails = mData.getData().getPackOperationScrapDetails();
                    getView().setRecyclerList(packOperationScrapDetails);
                    getView().initSignatureView(
                            mData.getData().getId(),
                            mData.getData().getTaskCode(),
                            mData.getData().getCheckStatus());
                    getView().showButton(mData.getData().getCheckStatus());
                }
            }
        }));
    }

    /**
     * 组装keyValuesList:
     */
    private void handleKeyRemarkData() {
        List<KeyValueBean> beanList = new ArrayList<>();
        GetPackOperationScrapByIdOut scrapByIdOut = mData.getData();
        // init() is called before any getter is read, so whatever it prepares is in place for the
        // rows below and for setCode.
        scrapByIdOut.init();

        beanList.add(new KeyValueBean("订单号：", scrapByIdOut.getOrderCode()));
        beanList.add(new KeyValueBean("产品名：", scrapByIdOut.getOrderName()));
        beanList.add(new KeyValueBean("报废部门：", scrapByIdOut.getScrapOrganizationName()));
        // The creation date is shown formatted as year-month-day.
        beanList.add(new KeyValueBean("报废日期：", DateUtil.getDateYYYYMMDD_java(scrapByIdOut.getCreateDate())));
        beanList.add(new KeyValueBean("报废原因：", scrapByIdOut.getReason()));
        beanList.add(new KeyValueBean("责任部门：", scrapByIdOut.getDutyOrganizationName()));

        // The failure-cause row is added only when that text is non-empty, giving seven rows. The
        // other six rows are always added, even when their values are empty.
        if (!TextUtils.isEmpty(scrapByIdOut.getFallcause())) {
            beanList.add(new KeyValueBean("失效原因：", scrapByIdOut.getFallcause()));
        }

        getView().setKeyRemark(beanList);
        getView().setCode(scrapByIdOut.getCode(), scrapByIdOut.getStatusStr());


    }


    @Override
    public void onLoss(String dictStr) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.invalidPackOperationScrapById(mData.getData().getId(), dictStr, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with no data class, because only the response code is checked.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // On success it shows the message and closes the screen. Other codes only
                    // clear the loading indicator.
                    getView().showMessage("无效成功");
                    getView().back();
                }
            }
        }));
    }
}

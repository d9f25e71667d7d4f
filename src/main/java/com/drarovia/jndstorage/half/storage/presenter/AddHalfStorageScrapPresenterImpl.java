/*
 * Loads one half-finished stock record, shows its summary and the responsible-department choices,
 * then sends a scrap task built from that record and the user's input. getHalfStorageById must run
 * first. Its success callback stores the stock id and copies the order, batch and product fields
 * into the shared request object mJoin. publishHalfStorScrapTask completes mJoin and sends it.
 * After a successful send it posts a FragmentResult and opens the scrap detail screen with the new
 * record's id.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.PublishHalfStorScrapTaskJoin;
import com.drarovia.api.storage.out.GetHalfStorageByIdOut;
import com.drarovia.api.storage.out.PublishHalfStorScrapTaskOut;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.storage.contract.IAddHalfStorageScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfStorageScrapPresenterImpl extends BasePresenterImpl<IAddHalfStorageScrapContract.View> implements IAddHalfStorageScrapContract.Presenter {
    //半成品库存详情Id
    private Long mHalfStorageDetailId;
    //查询网络参数
    private final PublishHalfStorScrapTaskJoin mJoin = new PublishHalfStorScrapTaskJoin();

    @Override
    public void getHalfStorageById(Long halfStorageId) {
        // The id is stored before the request returns, so it is kept even if the lookup fails.
        // publishHalfStorScrapTask reads it back as the half storage id.
        mHalfStorageDetailId = halfStorageId;
        addDisposable(JndStorageApi.getHalfStorageById(halfStorageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetHalfStorageByIdOut> responseData = new ResponseData<>(response.body(), GetHalfStorageByIdOut.class);
                // Only a code of 200 with non-null data fills mJoin. On any other reply the order
                // fields stay as they were.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    getView().setCode(responseData.getData().getOrderBatchCode());
                    mJoin.setOrderId(responseData.getData().getOrderId());
                    mJoin.setOrderName(responseData.getData().getOrderName());
                    mJoin.setOrderCode(responseData.getData().getOrderCode());
                    mJoin.setOrderBatchCode(responseData.getData().getOrderBatchCode());
                    mJoin.setOrderBatchId(responseData.getData().getOrderBatchId());
                    mJoin.setProductId(responseData.getData().getProductId());
                    mJoin.setProductName(responseData.getData().getProductName());
                    // Passing false means an empty department list shows no "暂无数据" message here;
                    // only a call with getMore true reports it.
                    getDepartment(false);
                    handleKeyRemark(responseData.getData());

                    getView().initSignatureView(responseData.getData().getOrganizationId());
                }
            }
        }));
    }

    @Override
    public void getDepartment(boolean getMore) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> responseData = new ResponseData<>(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleDepartment(responseData.getData());
                    // The list is handed to the view first, and the message follows only when the
                    // list is null or empty and getMore is true.
                    if (ListUtils.isNullOrEmpty(responseData.getData().getGetAllResponsibleCompanyOrganizationDetailOuts()) && getMore) {
                        getView().showMessage("暂无数据");
                    }
                }
            }
        }));
    }

    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut GetAllResponsibleCompanyOrganizationOut) {
        List<ChooseBaseBean> beans = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> departments = GetAllResponsibleCompanyOrganizationOut.getGetAllResponsibleCompanyOrganizationDetailOuts();
        // The "无责任部门" choice with id 0 is appended only after at least one department, so three
        // departments give four choices. An empty or null reply gives the view an empty list.
        if (!ListUtils.isNullOrEmpty(departments)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut department : departments) {
                beans.add(new ChooseBaseBean(department.getName(), department.getId()));
            }
            beans.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(beans);
    }

    private void handleKeyRemark(GetHalfStorageByIdOut data) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // Residue weight is divided by 1000 for the kg row, so 2500 becomes 2.5. The same string
        // is also passed to the view beside the rows.
        String amount = MathUtil.stripTrailingZeros(data.getResidueWeight().divide(new BigDecimal(1000)));
        //库存添加key value
        keyValueBeans.add(new KeyValueBean("订单号：", data.getOrderCode()));
        keyValueBeans.add(new KeyValueBean("产品名：", data.getProductName()));
        keyValueBeans.add(new KeyValueBean("规格：", data.getSpecification()));
        keyValueBeans.add(new KeyValueBean("库存重量(kg)：", amount));
        keyValueBeans.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(data.getExpirationDate())));
        getView().setKeyRemark(keyValueBeans, amount);
    }


    @Override
    public void publishHalfStorScrapTask(String scrapWeight, String reason, String signatureImg, ChooseBaseBean responsible) {
        mJoin.setHalfStorageId(mHalfStorageDetailId);
        mJoin.setSignatureImg(signatureImg);
        // responsible must not be null. Its chosen id and name become the duty organization, which
        // is 0 when "无责任部门" was picked.
        mJoin.setDutyOrganizationId(responsible.getSingleChooseId());
        mJoin.setDutyOrganizationName(responsible.getSingleChooseName());
        // The entered kg value is multiplied by 1000, so "1.5" is sent as 1500.0, mirroring the
        // division in handleKeyRemark. An empty string skips the setter and leaves any earlier
        // weight in mJoin. Non-numeric text makes BigDecimal throw NumberFormatException.
        if (!TextUtils.isEmpty(scrapWeight))
            mJoin.setScrapWeight(new BigDecimal(scrapWeight).multiply(new BigDecimal(1000)));
        mJoin.setReason(reason);
        addDisposable(JndStorageApi.publishHalfStorScrapTask(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PublishHalfStorScrapTaskOut> responseData = new ResponseData<>(response.body(), PublishHalfStorScrapTaskOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // The event is posted before the view moves to the detail screen keyed by the
                    // returned dataId.
                    EventBus.getDefault().post(new FragmentResult(815));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getDataId());
                    getView().jumpScrapDetail(bundle);
                }
            }
        }));
    }
}

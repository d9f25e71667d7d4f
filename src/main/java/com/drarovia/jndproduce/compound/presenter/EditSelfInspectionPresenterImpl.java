/*
 * Drives the self-inspection edit screen for one confect. If a checker signature image already
 * exists, the fetch jumps straight to the detail screen. Otherwise it fills the key info, the
 * check detail list and a single inspector signature slot. A successful signature upload
 * broadcasts a FragmentResult on EventBus and then notifies the view.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ConfectCheckDetailListBean;
import com.drarovia.api.produce.compound.in.UpCheckUserSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IEditSelfInspectionContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditSelfInspectionPresenterImpl extends BasePresenterImpl<IEditSelfInspectionContract.View> implements IEditSelfInspectionContract.Presenter {


    @Override
    public void getAllConfectCheckDetailByConfectId(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllConfectCheckDetailByConfectId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectCheckDetailListBean> responseData = new ResponseData<>(response.body(), ConfectCheckDetailListBean.class);
                if (responseData.getCode() == 200) {
                    // A non-empty signature image means the inspection is already signed, so none
                    // of the edit data is loaded.
                    if (!TextUtils.isEmpty(responseData.getData().getCheckUserSignatureImg())) {
                        Bundle data = new Bundle();
                        data.putLong("confectInfo_Id", confectInfoId);
                        getView().jumpSelfInspectionDetailFragment(data);
                    } else {
                        // Key info, then the detail list, then the signature slot are each pushed
                        // to the view separately.
                        setKeyBacisInfo(responseData.getData().getConfectInfo(), responseData.getData().getOrganizationId());
                        getView().setConfectCheckDetailRecyclerView(responseData.getData().getConfectCheckDetails());
                        setAuditSignatureData();
                    }
                }
            }
        }));
    }

    private void setKeyBacisInfo(ConfectInfo confectInfo, Long organizationId) {
        // A null confect info leaves the view untouched.
        if (confectInfo == null) {
            return;
        }
        // init runs before the status string and lists are read.
        confectInfo.init();
        List<KeyValueBean> dataList = new ArrayList<>();
        dataList.add(new KeyValueBean("设备编号：", confectInfo.getEquipmentCode()));
        dataList.add(new KeyValueBean("订单号：", confectInfo.getOrderCodeList()));
        dataList.add(new KeyValueBean("产品名：", confectInfo.getProductNameList()));
        // The weight is divided by 1000 and trailing zeros are stripped, so 150000 is shown as
        // 150.
        dataList.add(new KeyValueBean("锅最大配制重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getEquipmentWeight(), new BigDecimal(1000)))));

        // A null or zero planned weight shows the use-stock text instead of a number. A value of
        // 2500 shows as 2.5.
        dataList.add(new KeyValueBean("总预配制重量(kg)：", confectInfo.getTotalPlanConfectWeight() == null ||
                confectInfo.getTotalPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ? "使用库存" :
                MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getTotalPlanConfectWeight(), new BigDecimal(1000)))));
        dataList.add(new KeyValueBean("状态：", confectInfo.getStatusStr()));
        getView().setKeyBacisInfo(confectInfo, organizationId, dataList);
    }

    @Override
    public void upCheckUserSignatureImgById(UpCheckUserSignatureImgByIdJoin join) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upCheckUserSignatureImgById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectCheckDetailListBean> responseData = new ResponseData<>(response.body(), ConfectCheckDetailListBean.class);
                // Code 102733 counts as success just like 200.
                if (responseData.getCode() == 200 || responseData.getCode() == 102733) {
                    // Listeners receive result code 1533 before the view is told that the upload
                    // finished.
                    EventBus.getDefault().post(new FragmentResult(1533));
                    getView().upCheckUserSignatureImgSuccessful();
                }
            }
        }));
    }

    private void setAuditSignatureData() {
        // Only one slot is offered: the inspector.
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean data = new SigningMessagesBean();
        data.setName("检验人");
        data.setRoleName("检验人");
        list.add(data);
        getView().setAuditSignatureData(list);
    }

    @Override
    public void jumpMultiSelectInstrumentByOrganizationIdFragment(int requestCode) {
        // Forwards the request code unchanged to the view.
        getView().jumpMultiSelectInstrumentByOrganizationIdFragment(requestCode);
    }
}

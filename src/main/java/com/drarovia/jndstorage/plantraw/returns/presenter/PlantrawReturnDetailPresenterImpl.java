/*
 * Presenter for the return detail screen. It loads one return, turns its header fields into
 * key/value rows for the view, passes its detail lines on, and can send the update call for the
 * return. The check status of the last loaded return is cached so the view can read it through
 * getCheckStatus. A successful update reloads the return, which refreshes that cache.
 */
package com.drarovia.jndstorage.plantraw.returns.presenter;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawReturnDetailPresenterImpl extends BasePresenterImpl<IPlantrawReturnDetailContract.View> implements IPlantrawReturnDetailContract.Presenter {

    /**
     * Null until the first successful load; after that it holds the status of the most recently
     * loaded return.
     */
    private Integer checkStatus;

    @Override
    public void getPlantrawReturnById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawReturnById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReturn> responseData = new ResponseData<>(response.body(), PlantrawReturn.class);
                if (responseData.getCode() == 200) {
                    // The status is cached before the view is filled, so getCheckStatus already
                    // matches while the view updates.
                    checkStatus = responseData.getData().getCheckStatus();
                    setBacisInfo(responseData.getData());
                    getView().setRecyclerReturnDetail(responseData.getData().getPlantrawReturnDetails());
                }
            }
        }));
    }

    @Override
    public void updatePlantrawReturnById(Long id, Action0<Boolean> action0) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.updatePlantrawReturnById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_cancel_rejected_material_successful));
                    // Posts FragmentResult code 1520 on the default EventBus, then reloads the
                    // same return by id.
                    EventBus.getDefault().post(new FragmentResult(1520));
                    getPlantrawReturnById(id);
                }
            }
        }));
    }

    @Override
    public Integer getCheckStatus() {
        return checkStatus;
    }

    /**
     * init runs before the status text and other fields are read. The first row shows the return
     * code with a label holding the status text and spans 3 columns; the rest are plain key/value
     * pairs, with the creation date formatted by DateUtil.
     */
    private void setBacisInfo(PlantrawReturn plantrawReturn) {
        plantrawReturn.init();
        List<KeyValueBean> keyVlueList = new ArrayList<>();
        List<KeyValueLabelBean> codeListStr = new ArrayList<>();
        codeListStr.add(new KeyValueLabelBean(plantrawReturn.getCheckStatusStr()));
        keyVlueList.add(new KeyValueBean.Builder().setKey("退料单号：").setValue(plantrawReturn.getCode()).setColumn(3).setLabelList(codeListStr).build());
        keyVlueList.add(new KeyValueBean("订单号：", plantrawReturn.getOrderCode()));
        keyVlueList.add(new KeyValueBean("产品名：", plantrawReturn.getProductName()));
        keyVlueList.add(new KeyValueBean("退料部门：", plantrawReturn.getReturnOrganizationName()));
        keyVlueList.add(new KeyValueBean("退料日期：", DateUtil.getDateYYYYMMDDhhmm_java(plantrawReturn.getCreateDate())));
        keyVlueList.add(new KeyValueBean("退料原因：", plantrawReturn.getReason()));
        getView().setBacisInfo(plantrawReturn, keyVlueList);
    }
}

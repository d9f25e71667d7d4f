/*
 * Presenter for the detail page of a single factory raw material receipt. Loading a receipt
 * records its check status, builds the header rows and hands the receipt details to the view. Two
 * delete actions call the server and report success through an Action0 callback. The invalidate
 * action also posts a FragmentResult on EventBus so other screens can react. getCheckStatus
 * exposes the status stored by the last successful load, and the jump methods only forward to the
 * view.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：工厂原料领料详情
 */
public class PlantrawReceiveDetailPresenterImpl extends BasePresenterImpl<IPlantrawReceiveDetailContract.View> implements IPlantrawReceiveDetailContract.Presenter {

    /* 声明 */
    //  领料状态
    private Integer checkStatus;

    /* 接口 */
    //  获取工厂原料领料
    @Override
    public void getPlantrawReceiveById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawReceiveById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceive> responseData = new ResponseData<PlantrawReceive>(response.body(), PlantrawReceive.class);
                if (responseData.getCode() == 200) {
                    // The status is stored before the view is updated, so a getCheckStatus call
                    // made while the view handles the new data sees the current receipt.
                    checkStatus = responseData.getData().getCheckStatus();
                    //  基本信息
                    setBacisInfo(responseData.getData());
                    //  领料详情
                    getView().setRecyclerReceiveDetail(responseData.getData().getPlantrawReceiveDetails());
                }
            }
        }));
    }

    // 删除工厂原料发料
    @Override
    public void delPlantrawGrantByPlantrawReceiveDetailId(Long receiveId, Long grantId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPlantrawGrantByPlantrawReceiveDetailId(receiveId, grantId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceive> responseData = new ResponseData<PlantrawReceive>(response.body(), PlantrawReceive.class);
                if (responseData.getCode() == 200) {
                    // The callback fires only on a 200 code and is never called with false here. A
                    // failed delete leaves the caller without a callback.
                    callBack.call(true);
                }
            }
        }));
    }

    // 作废工厂原料领料
    @Override
    public void iInvalidPlantrawReceiveById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.iInvalidPlantrawReceiveById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceive> responseData = new ResponseData<PlantrawReceive>(response.body(), PlantrawReceive.class);
                if (responseData.getCode() == 200) {
                    // The event is posted before the callback, so subscribers hear of the
                    // invalidation even if the callback closes this screen.
                    EventBus.getDefault().post(new FragmentResult(1518));
                    callBack.call(true);
                }
            }
        }));
    }

    /* 事件 */
    //  跳入工厂原料详情
    @Override
    public void jumpPlantrawStorageDetailFragment(Bundle bundle) {
        getView().jumpPlantrawStorageDetailFragment(bundle);
    }

    //  跳入多品领料
    @Override
    public void jumpMultipleLineReceiveFragment(Bundle bundle) {
        getView().jumpMultipleLineReceiveFragment(bundle);
    }

    //  获取领料状态
    @Override
    public Integer getCheckStatus() {
        return checkStatus;
    }

    /* 逻辑 */
    //  设置基础信息
    private void setBacisInfo(PlantrawReceive plantrawReceive) {
        // init() must run first because the type, status, beyond and residue strings read below
        // are taken after it.
        plantrawReceive.init();
        List<KeyValueBean> list = new ArrayList<>();
        List<KeyValueLabelBean> tempList = new ArrayList<>();
        //  领料类型
        tempList.add(new KeyValueLabelBean(plantrawReceive.getTypeStr()));
        //  领料状态
        tempList.add(new KeyValueLabelBean(plantrawReceive.getCheckStatusStr()));
        //  是否多发料
        tempList.add(new KeyValueLabelBean(plantrawReceive.getBeyondStr()));
        //  是否剩余
        tempList.add(new KeyValueLabelBean(plantrawReceive.getResidueStatusStr()));
        // The receipt code row carries the four status labels and uses setColumn(3). The other
        // rows use the plain key/value constructor.
        list.add(new KeyValueBean.Builder()
                .setKey("领料单号：")
                .setValue(plantrawReceive.getCode())
                .setColumn(3)
                .setLabelList(tempList)
                .build()
        );
        list.add(new KeyValueBean("领料部门：", plantrawReceive.getReceiveOrganizationName()));
        list.add(new KeyValueBean("领料时间：", plantrawReceive.getEditDateStr()));
        list.add(new KeyValueBean("订单号：", plantrawReceive.getOrderCode()));
        list.add(new KeyValueBean("产品名：", plantrawReceive.getProductName()));

        // The raw receipt is passed with the rows so the view can use fields that are not in the
        // list.
        getView().setBacisInfo(plantrawReceive, list);
    }
}

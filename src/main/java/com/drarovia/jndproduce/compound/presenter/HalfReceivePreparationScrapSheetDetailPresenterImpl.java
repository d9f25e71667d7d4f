/*
 * Loads one half-preparation premix scrap sheet by id and turns it into two key/value lists plus
 * the raw object for the view, and voids a sheet on request. Both requests show a loading
 * indicator before the call, hide it in onSuccess, and act only when the parsed response code is
 * 200. After a successful void, the sheet is fetched again so the screen is rebuilt from the
 * server's current copy, and a FragmentResult event is posted on the default EventBus.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.HalfConfectScrapCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.HalfConfectScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IHalfReceivePreparationScrapSheetDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 半配制领预混报废单详情
 */
public class HalfReceivePreparationScrapSheetDetailPresenterImpl extends BasePresenterImpl<IHalfReceivePreparationScrapSheetDetailContract.View> implements IHalfReceivePreparationScrapSheetDetailContract.Presenter {

    /**
     * 查询报废单(ById)
     */
    @Override
    public void getHalfConfectScrapById(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getHalfConfectScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed against HalfConfectScrap, and the same data object feeds both
                // list builders and then initDetailTask, in that order.
                ResponseData responseData = new ResponseData(response.body(), HalfConfectScrap.class);
                if (responseData.getCode() == 200) {
                    setKeyBacisInfo((HalfConfectScrap) responseData.getData());
                    setKeyScrapInfo((HalfConfectScrap) responseData.getData());
                    getView().initDetailTask((HalfConfectScrap) responseData.getData());
                }
            }
        }));
    }

    /**
     * 报废单作废
     */
    @Override
    public void invalidHalfConfectScrap(Long id, String reason) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.invalidHalfConfectScrap(id, reason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data type is passed because only the response code is checked.
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.produce_invalid_successful));
                    // Reloading rebuilds both info lists and the detail view from the sheet as the
                    // server now holds it.
                    getHalfConfectScrapById(id);
                    // The event carries only the code 1532; whatever subscribes to FragmentResult
                    // decides how to react.
                    EventBus.getDefault().post(new FragmentResult(1532));
                }
            }
        }));
    }

    /**
     * 关键信息
     **/
    private void setKeyBacisInfo(HalfConfectScrap halfConfectScrap) {
        List<KeyValueBean> baseInfos = new ArrayList<>();
        baseInfos.add(new KeyValueBean("报废单号：", halfConfectScrap.getCode()));
        // Two entries with an empty key and value follow the sheet number and hold list positions,
        // so removing them shifts every later row.
        baseInfos.add(new KeyValueBean("", ""));
        baseInfos.add(new KeyValueBean("", ""));
        baseInfos.add(new KeyValueBean("订单号：", halfConfectScrap.getOrderCodeList()));
        baseInfos.add(new KeyValueBean("产品名：", halfConfectScrap.getProductNameList()));
        baseInfos.add(new KeyValueBean("生产批号：", halfConfectScrap.getOrderBatchCode()));
        baseInfos.add(new KeyValueBean("产线：", halfConfectScrap.getProductionOrganizationName()));
        baseInfos.add(new KeyValueBean("报废部门：", halfConfectScrap.getScrapOrganizationName()));
        // The failure-cause row is appended last and only when its text is non-empty, so the list
        // holds either eight or nine entries.
        if (!TextUtils.isEmpty(halfConfectScrap.getFallcause())) {
            baseInfos.add(new KeyValueBean("失效原因：", halfConfectScrap.getFallcause()));
        }
        // The second argument is the word 无效 when the check status equals the CONFIRM status, and
        // an empty string for every other status.
        getView().setKeyBacisInfo(baseInfos, halfConfectScrap.getCheckStatus() == HalfConfectScrapCheckStatus.CONFIRM.status ? "无效" : "");
    }

    private void setKeyScrapInfo(HalfConfectScrap halfConfectScrap) {
        List<KeyValueBean> scrapInfos = new ArrayList<>();
        scrapInfos.add(new KeyValueBean("责任部门：", halfConfectScrap.getDutyOrganizationName()));
        // The stored weight is divided by 1000 for the kg label and trailing zeros are stripped,
        // so 2500 displays as 2.5.
        scrapInfos.add(new KeyValueBean("报废重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(halfConfectScrap.getScrapWeight(), new BigDecimal("1000")))));
        scrapInfos.add(new KeyValueBean("报废原因：", halfConfectScrap.getReason()));
        getView().setKeyScrapInfo(scrapInfos);
    }
}

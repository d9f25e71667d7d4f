/*
 * Loads one instrument by id, builds a few label/value rows from it for the scrap-request screen,
 * and submits that instrument's scrap task. Each request shows the loading indicator, hands the
 * request to addDisposable, hides the indicator in onSuccess, and goes on only when the response
 * code is 200. A successful submit shows a message, posts FragmentResult 1508 on the default
 * EventBus, and passes the new scrap record's id to the caller's callback.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.in.PublishInstrumentScrapTaskJoin;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.api.qualityrelate.out.InstrumentScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IEditInstrumentScrapContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 仪器报废流程提交及页面加载数据Presenter处理类
 */
public class EditInstrumentScrapPresenterImpl extends BasePresenterImpl<IEditInstrumentScrapContract.View> implements IEditInstrumentScrapContract.Presenter {
    /**
     * 根据仪器ID，获取仪器基本信息{@link Instrument}
     *
     * @param id
     */
    @Override
    public void getInstrumentById(long id) {
        // The indicator is hidden again in onSuccess whatever code the response carries.
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Instrument> responseData = new ResponseData(response.body(), Instrument.class);
                // Any code other than 200 is dropped: no rows are built and the view gets no base
                // info.
                if (responseData.getCode() == 200) {
                    setBaseInfo(responseData.getData());
                }
            }
        }));
    }

    /**
     * @param join
     * @param callBack {@link InstrumentScrap#getId()}
     */
    @Override
    public void publishInstrumentScrapTask(PublishInstrumentScrapTaskJoin join, Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.publishInstrumentScrapTask(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentScrap> responseData = new ResponseData(response.body(), InstrumentScrap.class);
                // The callback runs only on code 200, after the message and the broadcast, so any
                // subscriber for result 1508 is told before the caller gets the new id.
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.qualityrelate_scrap_successfully));
                    EventBus.getDefault().post(new FragmentResult(1508));
                    callBack.call(responseData.getData().getId());
                }
            }
        }));
    }

    /**
     * Builds three rows in a fixed order: name, model, department. Only the model has a fallback:
     * an empty or null version shows as "-", so version "" gives the row "规格型号：" / "-".
     */
    private void setBaseInfo(Instrument instrument) {
        List<KeyValueBean> baseInfo = new ArrayList<>();
        /**
         * 仪器名
         */
        baseInfo.add(new KeyValueBean("仪器名：", instrument.getName()));
        /**
         * 规格型号
         */
        baseInfo.add(new KeyValueBean("规格型号：", TextUtils.isEmpty(instrument.getVersion()) ? "-" : instrument.getVersion()));
        /**
         * 使用部门
         */
        baseInfo.add(new KeyValueBean("使用部门：", instrument.getOrganizationName()));
        // The view gets both the raw instrument and the display rows built from it.
        getView().setBaseInfo(instrument, baseInfo);
    }
}

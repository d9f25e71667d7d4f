/*
 * Fetches one instrument scrap record, looked up either by the instrument's id or by the scrap
 * record's own id. Both lookups share setBaseInfo, which builds label and value rows for the
 * detail view. The loading indicator is cleared only in the success callback, and a non-200 code
 * leaves the view without data.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.out.InstrumentScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.instrument.contract.IInstrumentScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
* @description 报废详情
**/
public class InstrumentScrapDetailPresenterImpl extends BasePresenterImpl<IInstrumentScrapDetailContract.View> implements IInstrumentScrapDetailContract.Presenter {

    @Override
    public void getInstrumentScrapByInstrumentId(long instrumentId) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentScrapByInstrumentId(instrumentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentScrap> data = new ResponseData<>(response.body(), InstrumentScrap.class);
                if(data.getCode() == 200){
                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    @Override
    public void getInstrumentScrapById(long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getInstrumentScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentScrap> data = new ResponseData<>(response.body(), InstrumentScrap.class);
                if(data.getCode() == 200){
                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    /**
     * Builds the rows in display order and hands the view both the raw record and the rows; blank
     * model, zero or missing start date and zero or missing price all show "-".
     */
    private void setBaseInfo(InstrumentScrap data){
        List<KeyValueBean> baseInfo = new ArrayList<>();
        baseInfo.add(new KeyValueBean("仪器名：",data.getName()));
        baseInfo.add(new KeyValueBean("规格型号：",TextUtils.isEmpty(data.getVersion())?"-":data.getVersion()));
        baseInfo.add(new KeyValueBean("使用部门：",data.getOrganizationName()));
        baseInfo.add(new KeyValueBean("启用时间：",(data.getBeginDate()==null ||data.getBeginDate() == 0)?"-":DateUtil.getDateYYYYMMDD_java(data.getBeginDate())));
        // The stored price is divided by 100 before display with trailing zeros stripped, so 12500
        // is shown as 125.
        baseInfo.add(new KeyValueBean("价格（元）：",(data.getPrice()==null || data.getPrice().compareTo(BigDecimal.ZERO)==0)?"-" : MathUtil.stripTrailingZeros(MathUtil.divide(data.getPrice(),new BigDecimal("100")))));
        baseInfo.add(new KeyValueBean("报废原因：",data.getCauseDescription()));
        getView().setBaseInfo(data,baseInfo);
    }
}

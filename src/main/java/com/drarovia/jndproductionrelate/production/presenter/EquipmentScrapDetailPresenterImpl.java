/*
 * Loads one equipment scrap record, either by equipment id or by scrap record id, and turns it
 * into label-value rows for the view. Both loaders share setBaseInfo, which fills the nested
 * equipment's status string, formats the date and price, and passes the rows along with the raw
 * record.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.EquipmentScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentScrapDetail;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EquipmentScrapDetailPresenterImpl extends BasePresenterImpl<IEquipmentScrapDetail.View> implements IEquipmentScrapDetail.Presenter {

    @Override
    public void getEquipmentScrapByEquipmentId(long equipmentId) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentScrapByEquipmentId(equipmentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentScrap> data = new ResponseData<>(response.body(), EquipmentScrap.class);
                // On a non-200 code the loading indicator is closed and nothing else changes.
                if (data.getCode() == 200) {
                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    @Override
    public void getEquipmentScrapById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentScrapById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentScrap> data = new ResponseData<>(response.body(), EquipmentScrap.class);
                if (data.getCode() == 200) {
                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    private void setBaseInfo(EquipmentScrap data) {
        // Without a nested equipment the view is never updated, so the screen stays as it was.
        if (data.getEquipment() == null) {
            return;
        }

        // The status string is filled on the nested equipment before the record goes to the view.
        data.getEquipment().setEquipmentStatusStr(data.getEquipment().getEquipmentStatus());
        List<KeyValueBean> dataList = new ArrayList<>();
        dataList.add(new KeyValueBean("设备名：", data.getEquipment().getName()));
        dataList.add(new KeyValueBean("型号：", data.getEquipment().getSpecification()));
        dataList.add(new KeyValueBean("使用部门：", data.getEquipment().getOrganizationName()));
        dataList.add(new KeyValueBean("报废原因：", data.getCauseDescription()));
        // A null or zero start date shows "-"; any other value is formatted by DateUtil as a
        // year-month-day date.
        dataList.add(new KeyValueBean("启用时间：", data.getBeginDate() == null || data.getBeginDate() == 0 ? "-" : DateUtil.getDateYYYYMMDD_java(data.getBeginDate())));
        // A null or zero price shows "-". Otherwise the stored amount is divided by 100 for the
        // yuan label and trailing zeros are stripped, so 150000 shows as 1500.
        dataList.add(new KeyValueBean("价格（元）：", data.getPrice() == null || data.getPrice().compareTo(BigDecimal.ZERO) == 0 ? "-" : MathUtil.stripTrailingZeros(MathUtil.divide(data.getPrice(), new BigDecimal("100")))));
        getView().setBaseInfo(dataList, data);
    }

}

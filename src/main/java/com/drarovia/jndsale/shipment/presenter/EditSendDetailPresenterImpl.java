/*
 * Loads one shipment detail row by id and fills the view with its order header rows, its list of
 * boxes, and a summary made of box count, total quantity and remark. The single success callback
 * runs these steps in order and works on the shared mList and the counters. Responses other than
 * 200 only hide the loading state.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.shipment.contract.IEditSendDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EditSendDetailPresenterImpl
        extends BasePresenterImpl<IEditSendDetailContract.View> implements IEditSendDetailContract.Presenter {

    private Long mId;
    /**
     * Last successfully loaded detail; handleBaseInfo reads it.
     */
    private ResponseData<GetFinishedDeliverDetailByIdOut> mData;
    /**
     * Boxes of the loaded detail; getData never leaves it null, so the summary can count it
     * safely.
     */
    private List<GetFinishedDeliverDetailBoxByIdOut> mList;
    private int box;
    private int number;
    private String remark;

    @Override
    public void getData(long id) {

        getView().showLoading(true);
        addDisposable(JndSaleApi.getFinishedDeliverDetailById(id,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().showLoading(false);
                ResponseData<GetFinishedDeliverDetailByIdOut> request =
                        new ResponseData(response.body(), GetFinishedDeliverDetailByIdOut.class);
                switch (request.getCode()) {
                    case 200:
                        mData = request;
                        // A null box list becomes an empty list so that handleBoxAndNumber can
                        // take its size and loop over it.
                        mList = mData.getData().getGetFinishedDeliverDetailBoxByIdOuts();
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }

                        //基础信息
                        handleBaseInfo();
                        //列表
                        handleTableData(mList);
                        //备注
                        String remark = mData.getData().getRemark();
                        if (TextUtils.isEmpty(remark)) {
                            remark = "-";
                        }
                        //发货信息
                        handleBoxAndNumber();
                        getView().setSendInfo(String.valueOf(box),
                                String.valueOf(number), remark);
                        break;

                }
            }
        }));

    }

    /**
     * box is the number of box entries and number is the sum of their quantities; boxes with 5 and
     * 3 give box 2 and number 8.
     */
    private void handleBoxAndNumber() {

        this.box = mList.size();

        // 每次重新统计，避免重复加载时累加
        number = 0;
        for (GetFinishedDeliverDetailBoxByIdOut bean : mList) {
            number = number + bean.getQuantity().intValue();
        }

    }

    /**
     * 处理获取的数据
     */
    private void handleTableData(List<GetFinishedDeliverDetailBoxByIdOut> list) {
        //列表
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showTable(null);
            return;
        }
        int i = 0;
        while (i < list.size()) {
            GetFinishedDeliverDetailBoxByIdOut bean = list.get(i);
            bean.init();
            // Numbering starts at 1 because the counter is raised before setPageSort.
            i++;
            bean.setPageSort(i);
        }

        getView().showTable(list);
    }

    /**
     * 基础信息
     */
    private void handleBaseInfo() {

        //列表
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        GetFinishedDeliverDetailByIdOut bean = mData.getData();
        //基础信息
        keyValueBeans.add(new KeyValueBean("订单名：" , bean.getOrderName()));
        keyValueBeans.add(new KeyValueBean("客户名：" , bean.getClientName()));
        keyValueBeans.add(new KeyValueBean("品牌：" , bean.getBrandName()));
        // The three quantity values are shown as ints through intValue.
        keyValueBeans.add(new KeyValueBean("需发货数量：" , bean.getNeedDeliverNum().intValue()));
        keyValueBeans.add(new KeyValueBean("待发货数量：" , bean.getDeliverNum().intValue()));
        keyValueBeans.add(new KeyValueBean("待发货箱数量：" , bean.getDeliverBoxNum().intValue()));

        // The order code goes to the view on its own, apart from the label/value rows.
        getView().setBaseInfo(bean.getOrderCode(), keyValueBeans);
    }
}

/*
 * Loads one order's confection details, keeps the whole response, and gives the view both the raw
 * object and a list of labelled rows. Jump requests are forwarded to the view. Only the
 * product-formula jump depends on the load, because it takes order_id from the stored data.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.OrderProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IOrderCompoundDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单配制详情实现类
 */
public class OrderCompoundDetailPresenterImpl extends BasePresenterImpl<IOrderCompoundDetailContract.View> implements IOrderCompoundDetailContract.Presenter {

    /**
     * The last response is kept so the product-formula jump can read the order id later; it is
     * null until the first load returns.
     */
    private ResponseData<OrderProduction> mData;

    /**
     * 订单配制详情
     *
     * @param confectInfoId
     */
    @Override
    public void getOrderProductionConfectById(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getOrderProductionConfectById(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The response is stored before its code is checked, so a failed reply also
                // replaces earlier data.
                mData = new ResponseData<>(response.body(), OrderProduction.class);
                if (mData.getCode() == 200) {
                    setBasicInfo(mData.getData());
                    getView().setOrderCompoundDetail(mData.getData());
                }
            }
        }));
    }

    @Override
    public void jumpProductFormulaDetailFragment(Bundle bundle) {
        // Before a load finishes, or when the response carried no data, the jump is dropped
        // without any message.
        if (mData == null || mData.getData() == null) {
            return;
        }
        bundle.putLong("order_id", mData.getData().getOrderId());
        getView().jumpProductFormulaDetailFragment(bundle);
    }

    @Override
    public void jumpShowPictureFragment(List<String> imgList, Integer pos) {
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imgList);
        bundle.putInt("picture_pos", pos);
        getView().jumpShowPictureFragment(bundle);
    }

    /**
     * 配制详情
     */
    @Override
    public void jumpProductCompoundDetailFragment(Bundle bundle) {
        getView().jumpProductCompoundDetailFragment(bundle);
    }

    /* Private */
    private void setBasicInfo(OrderProduction data) {
        // init runs first because the date and status text fields read below come from the same
        // object.
        data.init();
        List<KeyValueBean> list = new ArrayList<>();
        // 内容：订单名  客户名 品牌  订单数量 备用数量 生产产线 配制计划完成日期 配制状态 配制实际完成日期
        list.add(new KeyValueBean("订单名：", data.getOrderName()));
        list.add(new KeyValueBean("客户名：", data.getClientName()));
        list.add(new KeyValueBean("品牌：", data.getBrandName()));
        // intValue drops any fraction, so a quantity of 12.7 is shown as 12.
        list.add(new KeyValueBean("订单数量：", data.getQuantity().intValue()));
        list.add(new KeyValueBean("备用数量：", data.getSpareQuantity().intValue()));
        list.add(new KeyValueBean("生产产线：", data.getOrganizationName()));
        list.add(new KeyValueBean("配制计划完成日期：", data.getConfectPlanDateStr()));

        int stateColor;
        // Not prepared and partly prepared statuses are shown yellow; any other text, including
        // null, is shown green.
        if (getContext().getString(R.string.produce_not_prepared).equals(data.getConfectStatusStr())
                || getContext().getString(R.string.produce_part_of_the_preparation).equals(data.getConfectStatusStr())) {
            stateColor = R.color.baseYellow;
        } else {
            stateColor = R.color.baseGreen;
        }
        // Only this row passes a colour resource id; the other rows use the default colour.
        list.add(new KeyValueBean("配制状态：", data.getConfectStatusStr(), stateColor));

        list.add(new KeyValueBean("配制实际完成日期：", data.getConfectRealDateStr()));
        getView().setBasicInfo(data, list);
    }
}

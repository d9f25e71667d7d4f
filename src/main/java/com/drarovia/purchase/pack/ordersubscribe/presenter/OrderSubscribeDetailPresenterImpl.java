/*
 * Loads one order pack disposition and fills its detail page. getOrderSubscribeDetail fetches the
 * disposition by id and takes one of three branches. If data is JSON null, it posts two events and
 * shows the empty state. If the status is 0, it redirects to the update page. Otherwise it stores
 * mData and fills the header, the table and the action button. jumpOrderDetail and
 * jumpMaterialDetail read mData, so they need a load that reached the third branch.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import android.os.Bundle;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.OrderPackDispose;
import com.drarovia.api.purchase.out.pack.PackApply;
import com.drarovia.api.purchase.out.pack.PackCollect;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IOrderSubscribeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSubscribeDetailPresenterImpl extends BasePresenterImpl<IOrderSubscribeDetailContract.View> implements IOrderSubscribeDetailContract.Presenter {

    /**
     * Assigned only when a load returns data whose status is not 0. It is read by the helpers and
     * both jump methods.
     */
    private OrderPackDispose mData;

    @Override
    public void getOrderSubscribeDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getOrderPackDisposeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // The body is parsed by hand first, to tell a data field holding JSON null apart
                // from one that is missing.
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();
                JsonElement element = jsonObject.get("data");

                // Gson's JsonNull prints as "null", so this branch runs when the code is 200 and
                // data is present but null. A missing data field gives a null element and falls
                // through to the normal parsing below.
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && element != null && "null".equals(element.toString())) {
                    // The FragmentResult is posted before the empty state is shown, and the
                    // NullJsonEvent after it.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showBaseEmpty();
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }

                ResponseData<OrderPackDispose> result = new ResponseData<>(response.body(), OrderPackDispose.class);
                if (result.getCode() == 200) {

                    if (result.getData() != null) {
                        // Status 0 sends the view to the update page with an empty bundle. mData,
                        // the header and the table are then left as they were.
                        if (result.getData().getStatus() == 0) {
                            Bundle bundle = new Bundle();
                            getView().jumpUpdate(bundle);
                            return;
                        }

                        getView().setLoadStatus(1);

                        // mData has to be assigned before the three helpers below, since each one
                        // reads it.
                        mData = result.getData();
                        handleKeyRemark();
                        handleTableData(mData.getPackCollects());
                        handleButtonEnable(mData.getPackCollects());
                    } else {
                        // Code 200 with no parsed data.
                        getView().setLoadStatus(2);
                    }
                }
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void jumpMaterialDetail() {
        getView().showLoading(true);
        // Looks up the purchase application tied to this disposition's id and opens its detail
        // page with the application's id. A code other than 200, or no data, opens nothing.
        addDisposable(JndPurchaseApi.getPackApplyByOrderPackDisposeId(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackApply> result = new ResponseData<>(response.body(), PackApply.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", result.getData().getId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    /**
     * 只要有一条包材的状态为 0 或 1，按钮即可点击
     */
    private void handleButtonEnable(List<PackCollect> list) {
        // A null or empty list disables the button, but the disposition's status is still passed
        // to the view.
        if (list == null || list.size() == 0) {
            getView().showButton(false, mData.getStatus());
            return;
        }

        // With statuses 2, 1, 3, the second record matches, so enable becomes true and the loop
        // stops. With statuses 2, 3, enable stays false.
        boolean enable = false;
        for (PackCollect collect : list) {
            if (collect.getStatus() == 0 || collect.getStatus() == 1) {
                enable = true;
                break;
            }
        }
        getView().showButton(enable, mData.getStatus());
    }

    private void handleKeyRemark() {
        List<KeyValueBean> beans = new ArrayList<>();

        List<KeyValueLabelBean> productLabels = new ArrayList<>();
        // init runs before typeStr and the other derived strings are read.
        mData.init();
        productLabels.add(new KeyValueLabelBean(mData.getTypeStr()));

        // The order number entry is built with the builder so it can carry the clickable text
        // color, a column setting of 3 and a label holding the disposition type.
        beans.add(new KeyValueBean.Builder()
                .setKey("订单号：")
                .setValue(mData.getOrderCode())
                .setValueColor(R.color.textClickableColor)
                .setColumn(3)
                .setLabelList(productLabels)
                .build());

        beans.add(new KeyValueBean("客户名：", mData.getClientName()));
        beans.add(new KeyValueBean("品牌：", mData.getBrandName()));
        beans.add(new KeyValueBean("订单名：", mData.getOrderName()));
        // intValue drops any fraction from both quantities.
        beans.add(new KeyValueBean("订单数量：", mData.getQuantity().intValue()));
        beans.add(new KeyValueBean("订单备用数量：", mData.getSpareQuantity().intValue()));
        beans.add(new KeyValueBean("下单日期：", DateUtil.getDateYYYYMMDD_java(mData.getIssueDate())));
        beans.add(new KeyValueBean("要求交货日期：", DateUtil.getDateYYYYMMDD_java(mData.getDeliveryDate())));
        beans.add(new KeyValueBean("跟单员：", mData.getXs003UserName()));
        beans.add(new KeyValueBean("业务员：", mData.getXs002UserName()));
        beans.add(new KeyValueBean("出货产线：", mData.getOrganizationName()));
        beans.add(new KeyValueBean("备注：", mData.getRemark()));
        beans.add(new KeyValueBean("申购计划完成日期：", mData.getPlanFinishDateStr()));
        beans.add(new KeyValueBean("申购实际完成日期：", mData.getRealityFinishDateStr()));
        getView().setKeyRemark(beans);

        // The status text is passed to the view as a tip once the header entries are set.
        getView().setNeedTip(mData.getStatusStr());
    }

    private void handleTableData(List<PackCollect> list) {
        // A null list is treated the same as an empty one, and the view clears its table.
        if (list == null || list.size() == 0) {
            getView().showTable(null);
            return;
        }

        // The sort number is one-based, and init runs first on each record so its derived strings
        // are ready for the columns.
        for (int i = 0; i < list.size(); i++) {
            PackCollect packCollect = list.get(i);
            packCollect.init();
            packCollect.setSort(i + 1);
        }

        // Nine columns, shown in the order they are passed to TableData below.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> basicPackCode = new Column<>("包材编号", "basicPackCode");
        Column<String> basicPackName = new Column<>("包材名", "basicPackName");
        Column<String> specification = new Column<>("规格", "specification");
        Column<String> typeStr = new Column<>("包材类型", "typeStr");
        Column<String> needWeightStr = new Column<>("需求数量", "needWeightStr");
        Column<String> applyWeightStr = new Column<>("申购数量", "applyWeightStr");
        Column<String> planDateStr = new Column<>("计划回料日期", "planDateStr");
        Column<String> statusStr = new Column<>("处理状态", "statusStr");

        basicPackCode.setWidth(130);
        basicPackName.setWidth(176);
        specification.setWidth(192);
        typeStr.setWidth(100);
        needWeightStr.setWidth(113);
        applyWeightStr.setWidth(113);
        planDateStr.setWidth(115);
        statusStr.setWidth(92);

        TableData<PackCollect> tableData = new TableData<>("", list, sort, basicPackCode, basicPackName, specification, typeStr, needWeightStr, applyWeightStr, planDateStr, statusStr);
        getView().showTable(tableData);
    }
}

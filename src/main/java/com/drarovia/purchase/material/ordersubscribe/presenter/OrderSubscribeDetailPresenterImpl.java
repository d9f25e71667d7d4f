/*
 * Loads one purchase-request record by id and renders it as a header of key/value rows, a table of
 * its raw-material lines and an action button. The first successful load stores the record in
 * mData, which both jump methods read, so they expect that load to have happened first. When the
 * server answers code 200 with a JSON null "data", the screen shows an empty state and two events
 * are posted instead. The row list is numbered and initialised in place before being handed to the
 * table.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import android.os.Bundle;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.OrderPlantrawDispose;
import com.drarovia.api.purchase.out.PlantrawApply;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IOrderSubscribeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSubscribeDetailPresenterImpl extends BasePresenterImpl<IOrderSubscribeDetailContract.View> implements IOrderSubscribeDetailContract.Presenter {

    /**
     * Record from the last successful detail load; it stays null until then and is replaced on
     * every later successful load.
     */
    private OrderPlantrawDispose mData;

    /**
     * 获取单据详情
     * @param id
     */
    @Override
    public void getOrderSubscribeDetail(long id){
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getOrderPlantrawDisposeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parses the raw body once to look at the "data" member itself: a missing key
                // gives null here, while an explicit JSON null gives a JsonNull whose text is
                // "null".
                JsonElement returnData = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                // Only the case of code 200 with "data" present but null takes this branch; it
                // posts FragmentResult with 2512, shows the base empty view and posts
                // NullJsonEvent, then stops before typed parsing.
                if (OkGoJsonUtil.getIntToJson(response.body(),"code") == 200
                        && returnData != null && "null".equals(returnData.toString()) ){
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showBaseEmpty();
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<OrderPlantrawDispose> data = new ResponseData<>(response.body(), OrderPlantrawDispose.class);
                // A code other than 200 does nothing beyond the hidden loading indicator, so the
                // view keeps whatever it showed before.
                if (data.getCode() == 200){
                    if (data.getData() != null){
                        getView().setLoadStatus(1);
                        mData = data.getData();
                        // Header first: handleKeyRemark calls mData.init() before reading the
                        // derived strings, and the table and button steps then use the same lines
                        // list.
                        handleKeyRemark();
                        handleTableData(mData.getProductPlantrawCollects());

                        handleButtonEnable(mData.getProductPlantrawCollects());
                    } else {
                        getView().setLoadStatus(2);
                    }
                }
            }
        }));
    }




    /**
     * 获取订单号详情
     */
    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        // Passes the order id of the loaded record, not the record's own id, to the order detail
        // screen.
        bundle.putLong("id", mData.getOrderId());
        getView().jumpOrderDetail(bundle);
    }


    /**
     * Looks up the apply record linked to the loaded record's id and opens its detail; a non-200
     * code or null data leaves the user on this screen with only the loading indicator hidden.
     */
    @Override
    public void jumpMaterialDetail() {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawApplyByOrderPlantrawDisposeId(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawApply> data = new ResponseData<>(response.body(), PlantrawApply.class);
                if (data.getCode() == 200 && data.getData() != null){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getData().getId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    /**
     * 只要有原料处于状态0或1，按钮就显示；列表为空时按钮隐藏。
     * @param list
     */
    private void handleButtonEnable(List<ProductPlantrawCollect> list){
        // No lines at all hides the button, while the record's own status is still passed to the
        // view.
        if (list == null || list.size() == 0){
            getView().showButton(false, mData.getStatus());
            return;
        }
        // The flag is inverted: it starts true and becomes false at the first line whose status is
        // 0 or 1, and the view receives its negation. For example, statuses [2, 1, 3] stop at the
        // second line and call showButton(true, ...), while [2, 3] give showButton(false, ...).
        boolean enable = true;
        for(ProductPlantrawCollect collect : list){
            if (collect.getStatus().intValue() == 0
                    || collect.getStatus().intValue() == 1){
               enable = false;
               break;
            }
        }
        getView().showButton(!enable, mData.getStatus());
    }



    /**
     * KeyValue信息
     */
    private void handleKeyRemark(){
        List<KeyValueBean> dataList = new ArrayList<>();
        List<KeyValueLabelBean> labelList = new ArrayList<>();
        // init() runs before any getter below so that type, status and date strings are filled in.
        mData.init();
        labelList.add(new KeyValueLabelBean(mData.getTypeStr()));
        // The order-number row is the only one styled as clickable, spans three columns and
        // carries the record type as a label.
        dataList.add(new KeyValueBean.Builder()
                .setKey("订单号：").setValue(mData.getOrderCode())
                .setValueColor(R.color.textClickableColor)
                .setColumn(3)
                .setLabelList(labelList).build());
        dataList.add(new KeyValueBean("客户名：",mData.getClientName()));
        dataList.add(new KeyValueBean("品牌：",mData.getBrandName()));
        dataList.add(new KeyValueBean("订单名：",mData.getOrderName()));
        dataList.add(new KeyValueBean("订单数量：",mData.getQuantity().intValue()));
        dataList.add(new KeyValueBean("订单备用数量：",mData.getSpareQuantity().intValue()));
        dataList.add(new KeyValueBean("下单日期：",
                DateUtil.getDateYYYYMMDD_java(mData.getIssueDate())));
        dataList.add(new KeyValueBean("要求交货日期：",
                DateUtil.getDateYYYYMMDD_java(mData.getDeliveryDate())));
        dataList.add(new KeyValueBean("跟单员：",mData.getXs003UserName()));
        dataList.add(new KeyValueBean("业务员：",mData.getXs002UserName()));
        dataList.add(new KeyValueBean("出货产线：",mData.getOrganizationName()));
        dataList.add(new KeyValueBean("备注：",mData.getRemark()));
        dataList.add(new KeyValueBean("申购计划完成日期：",mData.getPlanFinishDateStr()));
        dataList.add(new KeyValueBean("申购实际完成日期：",mData.getRealityFinishDateStr()));
        getView().setKeyRemark(dataList);

        //设置标题状态
        getView().setNeedTip(mData.getStatusStr());

    }


    /**
     * 通过数据，获取最终的表格
     * @param list
     */
    private void handleTableData(final List<ProductPlantrawCollect> list){
        if (list == null || list.size() == 0){
            // A null or empty list passes null so that the view can clear or hide the table.
            getView().showTable(null);
            return;
        }

        //设置对应的序号
        for(int i = 0; i < list.size(); i++){
            list.get(i).init();
            list.get(i).setSort(i + 1);
        }

        // The second argument of each Column names the field read from every row object, so it has
        // to match a field of ProductPlantrawCollect; the sequence column keeps the default width.
        Column<Integer> c1 = new Column<>("序号","sort");

        Column<String> c2 = new Column<>("工厂原料编号","plantrawCode");
        c2.setWidth(135);

        Column<String> c3 = new Column<>("商品名","goodsName");
        c3.setWidth(180);

        Column<String> c4 = new Column<>("标准中文名","chineseName");
        c4.setWidth(278);

        Column<String> c5 = new Column<>("需求重量(kg)","needWeightStr");
        c5.setWidth(113);

        Column<String> c6 = new Column<>("申购重量(kg)","applyWeightStr");
        c6.setWidth(113);


        Column<String> c7 = new Column<>("计划回料日期","planDateStr");
        c7.setWidth(115);


        Column<String> c8 = new Column<>("处理状态","statusStr");
        c8.setWidth(92);


        // Builds the table with an empty title over the eight columns in left-to-right order.
        TableData<ProductPlantrawCollect> tableData = new TableData<>("", list, c1, c2, c3, c4, c5, c6, c7, c8);

        getView().showTable(tableData);
    }



}

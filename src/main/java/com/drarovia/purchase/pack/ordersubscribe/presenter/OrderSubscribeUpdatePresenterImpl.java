/*
 * Loads one packaging-material subscription record from the purchase API, keeps it in mData and
 * turns it into the view's header fields, a table of PackCollect rows and the enabled state of two
 * one-key buttons. getOrderSubscribeDetail is the entry point, and every other public action reads
 * mData, so a load that returned a record with a status other than 1 must come first. The one-key
 * actions check row statuses locally, then show a dialog in the view, then send a server update
 * that reloads the detail. onHandle either verifies quantities before the create-purchase screen
 * or marks the record as not purchased.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.bean.CommonDateBean;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.VerifyPackApplyEnoughByIdOut;
import com.drarovia.api.purchase.out.pack.OrderPackDispose;
import com.drarovia.api.purchase.out.pack.PackCollect;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IOrderSubscribeUpdateContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申购更新
 */
public class OrderSubscribeUpdatePresenterImpl extends BasePresenterImpl<IOrderSubscribeUpdateContract.View> implements IOrderSubscribeUpdateContract.Presenter {

    /**
     * Null until getOrderSubscribeDetail receives code 200 with a record whose status is not 1;
     * replaced on each such reload.
     */
    private OrderPackDispose mData;

    /**
     * Sends the one-key purchase update with the chosen plan date; on code 200 it reloads the
     * detail so mData, the table and the buttons show the new row statuses, while any other code
     * only hides the loading indicator.
     */
    @Override
    public void oneKeyPurchase(Long planDate) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackCollectStatusOneKeyPurchaseById(mData.getId(), planDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    getView().showMessage("一键处理成功");
                    getOrderSubscribeDetail(mData.getId());
                }
            }
        }));
    }

    /**
     * Same flow as oneKeyPurchase for the not-purchase update, which takes the order id of mData
     * instead of a date.
     */
    @Override
    public void oneKeyNoPurchase() {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upPackCollectStatusOneKeyNotPurchaseById(mData.getId(), mData.getOrderId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    getView().showMessage("一键不申购成功");
                    getOrderSubscribeDetail(mData.getId());
                }
            }
        }));
    }

    /**
     * Stops at the first row with status 0, and only then fetches the plan date for the dialog;
     * rows with statuses [1, 2] send no request and only show a message.
     */
    @Override
    public void oneKeyPurchaseCheck() {
        boolean hasUnHander = false;

        List<PackCollect> packCollects = mData.getPackCollects();

        if (null != packCollects && packCollects.size() > 0) {
            for (PackCollect packCollect : packCollects) {
                if (packCollect.getStatus() == 0) {
                    hasUnHander = true;
                    break;
                }
            }
        } else {
            getView().showMessage("暂无包材需求");
        }

        // The plan date is fetched only when at least one item still has status 0.
        if (hasUnHander) {
            getCommonDate();
        } else {
            getView().showMessage("无未处理的包材需求");
        }
    }

    /**
     * Fetches the plan date for the record's order, passing the fixed argument 4, and opens the
     * one-key dialog with it; a non-200 code or empty data opens no dialog.
     */
    private void getCommonDate() {
        getView().showLoading(true);

        addDisposable(JndExploitApi.getInstructDetailPlanDateByOrderId(mData.getOrderId(), 4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> s) {

                getView().showLoading(false);

                ResponseData<CommonDateBean> responseData = new ResponseData<>(s.body(), CommonDateBean.class);
                if (responseData.getCode() == 200 && null != responseData.getData()) {
                    Long validDate = responseData.getData().getPlanDate();

                    // A missing plan date becomes 0L, so the dialog always receives a non-null
                    // value.
                    if (null == validDate) {
                        validDate = 0L;
                    }

                    getView().displayOneKeyDialog(validDate);
                }
            }
        }));
    }

    /**
     * Mirrors oneKeyPurchaseCheck, but a status-0 row opens the not-purchase dialog directly, with
     * no server request.
     */
    @Override
    public void oneKeyNoPurchaseCheck() {
        boolean hasUnHander = false;

        List<PackCollect> packCollects = mData.getPackCollects();

        if (null != packCollects && packCollects.size() > 0) {
            for (PackCollect packCollect : packCollects) {
                if (packCollect.getStatus() == 0) {
                    hasUnHander = true;
                    break;
                }
            }
        } else {
            getView().showMessage("暂无包材需求");
        }

        if (hasUnHander) {
            getView().displayOneKeyNoDialog();
        } else {
            getView().showMessage("无未处理的包材需求");
        }
    }

    /**
     * Chooses among three outcomes: a JSON null data field shows the empty page, a record with
     * status 1 redirects to the detail screen, and any other record is stored and rendered.
     */
    @Override
    public void getOrderSubscribeDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getOrderPackDisposeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // Parsing by hand tells a present-but-null data field apart from a missing one;
                // get returns Java null for an absent key, so that case skips the empty page and
                // goes on to the typed parse.
                JsonElement obj = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                int code = OkGoJsonUtil.getIntToJson(response.body(), "code");

                //返回data为空时显示空页面
                if (code == 200 && null != obj && "null".equals(obj.toString())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showBaseEmpty();

                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }

                ResponseData<OrderPackDispose> responseData = new ResponseData<>(response.body(), OrderPackDispose.class);

                if (responseData.getCode() == 200) {
                    if (null != responseData.getData()) {

                        // Status-1 records are not stored, so mData keeps any earlier value while
                        // the view moves to the detail screen with the record id.
                        if (responseData.getData().getStatus() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", responseData.getData().getId());
                            getView().jumpSubscribeDetail(bundle);
                        } else {
                            // mData must be assigned before handleKeyRemark, which reads the field
                            // rather than taking a parameter.
                            getView().setLoadStatus(1);
                            mData = responseData.getData();
                            handleKeyRemark();
                            handleTableData(mData.getPackCollects());
                            handleButtonEnable(mData.getPackCollects());
                        }
                    } else {
                        // A 200 response whose data could not be mapped to OrderPackDispose ends
                        // in load status 2.
                        getView().setLoadStatus(2);
                    }
                }
            }
        }));
    }

    /**
     * Collects the rows with status 1; statuses [1, 2, 1] pass two rows to the quantity check,
     * while [2, 2] call setNoPurchase. The list is iterated without a null check, so it relies on
     * a loaded record.
     */
    @Override
    public void onHandle() {
        boolean hasPurchase = false;

        List<PackCollect> packCollects = mData.getPackCollects();
        List<PackCollect> purchasePackCollects = new ArrayList<>();

        for (PackCollect packCollect : packCollects) {
            if (packCollect.getStatus() == 1) {
                hasPurchase = true;
                purchasePackCollects.add(packCollect);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getId());
        bundle.putLong("order_id", mData.getOrderId());
        bundle.putString("order_code", mData.getOrderCode());
        bundle.putString("order_name", mData.getOrderName());
        // The cast holds because purchasePackCollects was created as an ArrayList above; the
        // bundle is used only when createOrder runs.
        bundle.putParcelableArrayList("order_material_detail", (ArrayList<? extends Parcelable>) purchasePackCollects);

        if (hasPurchase) {
            createOrder(bundle);
        } else {
            setNoPurchase();
        }
    }

    /**
     * The server must confirm that the applied amounts cover the needs before the create-purchase
     * screen opens; a false success flag shows the message that the applied quantity cannot be
     * less than the needed quantity.
     */
    private void createOrder(Bundle bundle) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.verifyPackApplyEnoughById(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<VerifyPackApplyEnoughByIdOut> responseData = new ResponseData<>(response.body(), VerifyPackApplyEnoughByIdOut.class);

                if (responseData.getCode() == 200) {

                    if (responseData.getData().getSuccess()) {
                        getView().jumpCreatePurchase(bundle);
                    } else {
                        getView().showMessage("申购数量不能小于需求数量");
                    }
                }
            }
        }));
    }

    /**
     * Passes the order id, not the subscription id, to the order detail screen.
     */
    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    /**
     * Marks the whole record as not purchased; on code 200 it posts FragmentResult 2512, as the
     * empty-data path does, and moves to the detail screen for the same id.
     */
    private void setNoPurchase() {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upOrderPackDisposeById(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mData.getId());
                    getView().jumpSubscribeDetail(bundle);
                }
            }
        }));
    }

    /**
     * Computes both flags in one pass: any status-0 row disables both and stops the scan,
     * otherwise the first stays true and the second turns false once a status-1 row appears.
     * Examples: [2, 2] gives (true, true), [2, 1] gives (true, false), [1, 0] gives (false,
     * false), and a null or empty list gives (false, false).
     */
    private void handleButtonEnable(List<PackCollect> packCollects) {
        if (null == packCollects || packCollects.size() == 0) {
            getView().setButtonEnable(false, false);
        } else {
            boolean hasUnHandle = true;
            boolean oneKeyEnable = true;
            for (PackCollect packCollect : packCollects) {

                if (packCollect.getStatus() == 0) {
                    oneKeyEnable = false;
                    hasUnHandle = false;
                    break;
                }

                if (packCollect.getStatus() == 1) {
                    hasUnHandle = false;
                }

            }

            getView().setButtonEnable(oneKeyEnable, hasUnHandle);
        }
    }

    private void handleKeyRemark() {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();

        List<KeyValueLabelBean> labelBeans = new ArrayList<>();

        // init runs before any derived getter such as getTypeStr, getPlanFinishDateStr or
        // getStatusStr is read below.
        mData.init();

        labelBeans.add(new KeyValueLabelBean(mData.getTypeStr()));

        // Only the order-code row carries the type label and a clickable colour, and it spans
        // three columns; the other rows use the plain key and value form.
        keyValueBeans.add(new KeyValueBean.Builder()
                .setKey("订单号：").setValue(mData.getOrderCode()).setValueColor(R.color.textClickableColor)
                .setColumn(3).setLabelList(labelBeans)
                .build());

        //客户名：
        keyValueBeans.add(new KeyValueBean("客户名：", mData.getClientName()));
        //品牌：
        keyValueBeans.add(new KeyValueBean("品牌：", mData.getBrandName()));
        //订单名：
        keyValueBeans.add(new KeyValueBean("订单名：", mData.getOrderName()));

        //订单数量：
        keyValueBeans.add(new KeyValueBean("订单数量：", mData.getQuantity().intValue()));
        //订单备用数量：
        keyValueBeans.add(new KeyValueBean("订单备用数量：", mData.getSpareQuantity().intValue()));
        //下单日期：
        keyValueBeans.add(new KeyValueBean("下单日期：", DateUtil.getDateYYYYMMDD_java(mData.getIssueDate())));
        //要求交货日期：
        keyValueBeans.add(new KeyValueBean("要求交货日期：", DateUtil.getDateYYYYMMDD_java(mData.getDeliveryDate())));

        //跟单员：
        keyValueBeans.add(new KeyValueBean("跟单员：", mData.getXs003UserName()));
        //业务员：
        keyValueBeans.add(new KeyValueBean("业务员：", mData.getXs002UserName()));

        //出货产线：
        keyValueBeans.add(new KeyValueBean("出货产线：", mData.getOrganizationName()));
        //备注：
        keyValueBeans.add(new KeyValueBean("备注：", mData.getRemark()));
        //申购计划完成日期：
        keyValueBeans.add(new KeyValueBean("申购计划完成日期：", mData.getPlanFinishDateStr()));
        //申购实际完成日期：
        keyValueBeans.add(new KeyValueBean("申购实际完成日期：", mData.getRealityFinishDateStr()));

        getView().setKeyRemark(keyValueBeans);
        // The tip text comes from the record status, so it changes on each reload together with
        // the header.
        getView().setNeedTip(mData.getStatusStr());
    }

    /**
     * A null or empty list clears the table with showTable(null) and attaches no click handler.
     */
    private void handleTableData(final List<PackCollect> list) {

        if (null == list || list.size() == 0) {
            getView().showTable(null);
            return;
        }

        // Each row is initialised for its display strings and numbered from 1, so the third row
        // shows 3 in the first column.
        for (int index = 0; index < list.size(); index++) {
            PackCollect item = list.get(index);
            item.init();
            item.setSort(index + 1);
        }

        // Each column binds to the PackCollect field named by its second argument, so renaming a
        // field needs the matching string changed here.
        Column<PackCollect> sort = new Column<>("序号", "sort");
        Column<PackCollect> basicPackCode = new Column<>("包材编号", "basicPackCode");
        Column<PackCollect> basicPackName = new Column<>("包材名", "basicPackName");
        Column<PackCollect> specification = new Column<>("规格", "specification");
        Column<PackCollect> typeStr = new Column<>("包材类型", "typeStr");
        Column<PackCollect> needWeightStr = new Column<>("需求数量", "needWeightStr");
        Column<PackCollect> applyWeightStr = new Column<>("申购数量", "applyWeightStr");
        Column<PackCollect> planDateStr = new Column<>("计划回料日期", "planDateStr");
        Column<PackCollect> statusStr = new Column<>("处理状态", "statusStr");
        Column<PackCollect> operation = new Column<>("操作", "operation");

        // Only the middle columns get fixed widths; sort and operation get no explicit width.
        basicPackCode.setWidth(120);
        basicPackName.setWidth(151);
        specification.setWidth(176);
        typeStr.setWidth(91);
        needWeightStr.setWidth(104);
        applyWeightStr.setWidth(104);
        planDateStr.setWidth(106);
        statusStr.setWidth(85);

        // The colour depends on the cell text and on permission for the row-update endpoint: a
        // cell reading 已处理 gets the button background colour, any other text the fill colour, and
        // without permission both get the disabled colour.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 90) {
            @Override
            protected int getColor(String txt, int position) {

                if ("已处理".equals(txt)) {
                    if (SystemInfo.isAuthorization("/purchase-server/packCollect/upPackCollectById")) {
                        return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                } else {
                    if (SystemInfo.isAuthorization("/purchase-server/packCollect/upPackCollectById")) {
                        return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                }
            }
        });

        // The row is read from the captured list, the same list rendered here, so position maps
        // directly to the clicked row; the bundle carries the row id, the order id and the record
        // id.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                bundle.putLong("order_id", mData.getOrderId());
                bundle.putLong("order_material_purchase_id", mData.getId());

                // Permission is checked again on click; with it, a cell reading 去处理 opens the
                // update screen and any other text opens the row detail, and without it only a
                // message appears.
                if (SystemInfo.isAuthorization("/purchase-server/packCollect/upPackCollectById")) {

                    if ("去处理".equals(value)) {
                        getView().jumpUpdate(bundle);
                    } else {
                        getView().jumpDetail(bundle);
                    }
                } else {
                    getView().showMessage("暂无权限");
                }
            }
        });

        // The columns' argument order sets their left-to-right order, and the table title is
        // empty.
        TableData<PackCollect> data = new TableData<>("", list,
                sort, basicPackCode, basicPackName, specification, typeStr, needWeightStr, applyWeightStr, planDateStr, statusStr, operation);


        getView().showTable(data);
    }
}

/*
 * Drives a screen for one order's raw-material purchase handling: getOrderSubscribeDetail fetches
 * the record, keeps it in mData, and pushes header fields, a table of material rows and button
 * states to the view. The one-key purchase and no-purchase actions first check that some row still
 * has status 0. They then call the server and reload the record on code 200. onHandle either
 * starts a purchase for rows with status 1 after a server weight check, or marks the record as not
 * purchased. Every action except the detail load reads mData, so each expects a load to have
 * stored a record first.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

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
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.bean.CommonDateBean;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.OrderPlantrawDispose;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;
import com.drarovia.api.purchase.out.VerifyPackApplyEnoughByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IOrderSubscribeUpdateContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSubscribeUpdatePresenterImpl extends BasePresenterImpl<IOrderSubscribeUpdateContract.View> implements IOrderSubscribeUpdateContract.Presenter {
    /**
     * Record from the last load whose status was not 1. It stays null until such a load, and the
     * row-level actions and table callbacks read it.
     */
    private OrderPlantrawDispose mData;

    public OrderSubscribeUpdatePresenterImpl() {
    }

    //一键申购
    @Override
    public void oneKeyPurchase(Long planDate) {
        getView().showLoading(true);
        // Sends the record id with the chosen plan date. On code 200 the detail is fetched again,
        // so the header, table and buttons are rebuilt from the server's current data. Loading is
        // hidden before the code is checked, so it also clears when the server returns another
        // code.
        addDisposable(JndPurchaseApi.upStatusOneKeyPurchaseById(mData.getId(), planDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    getView().showMessage("一键处理成功");
                    getOrderSubscribeDetail(mData.getId());
                }
            }
        }));
    }

    @Override
    public void oneKeyNoPurchase() {
        getView().showLoading(true);
        // Same flow as oneKeyPurchase, but sends the order id instead of a plan date.
        addDisposable(JndPurchaseApi.upStatusOneKeyNotPurchaseById(mData.getId(), mData.getOrderId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    getView().showMessage("一键不申购成功");
                    getOrderSubscribeDetail(mData.getId());
                }
            }
        }));

    }


    @Override
    public void oneKeyPurchaseCheck() {
        //校验未处理的原料需求
        boolean isNull = true;
        // A row with status 0 counts as unprocessed, and the loop stops at the first one. With an
        // empty or null list both messages are shown, because isNull stays true. Example: statuses
        // 1, 0, 2 break at the second row and fetch the plan date.
        List<ProductPlantrawCollect> workLists = mData.getProductPlantrawCollects();
        if (workLists != null && workLists.size() > 0) {
            for (ProductPlantrawCollect work : workLists) {
                if (work.getStatus() == 0) {
                    isNull = false;
                    break;
                }
            }
        } else {
            getView().showMessage("暂无原料需求");
        }
        // The plan date is fetched only when a row still has status 0. The one-key dialog opens
        // only after this request returns code 200 with data.
        if (!isNull) {
            getCommonDate();
        } else {
            getView().showMessage("无未处理的原料需求");
        }
    }

    //获取计划日期
    private void getCommonDate() {
        getView().showLoading(true);
        // Asks for the order's plan date, passing 3 as given. A null date becomes 0, so the dialog
        // always receives a number.
        addDisposable(JndExploitApi.getInstructDetailPlanDateByOrderId(mData.getOrderId(), 3, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData result = new ResponseData<>(response.body(), CommonDateBean.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    Long loadPlanDate = ((CommonDateBean) result.getData()).getPlanDate();
                    if (loadPlanDate == null) {
                        loadPlanDate = 0l;
                    }
                    getView().displayOneKeyDialog(loadPlanDate);
                }
            }
        }));
    }

    //一键不申购数据检查
    @Override
    public void oneKeyNoPurchaseCheck() {
        //校验未处理的原料需求
        boolean isNull = true;
        // Same scan as oneKeyPurchaseCheck, but the no-purchase dialog opens directly, without a
        // plan date request.
        List<ProductPlantrawCollect> workLists = mData.getProductPlantrawCollects();
        if (workLists != null && workLists.size() > 0) {
            for (ProductPlantrawCollect work : workLists) {
                if (work.getStatus() == 0) {
                    isNull = false;
                    break;
                }
            }
        } else {
            getView().showMessage("暂无原料需求");
        }
        if (!isNull) {
            getView().displayOneKeyNoDialog();
        } else {
            getView().showMessage("无未处理的原料需求");
        }


    }

    @Override
    public void getOrderSubscribeDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getOrderPlantrawDisposeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                //先判断下data是否为null
                JsonElement mJson = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && mJson != null && "null".equals(mJson.toString())) {
                    // The empty branch posts FragmentResult 2512 and NullJsonEvent to other
                    // subscribers and shows the empty view, leaving mData as it was.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showBaseEmpty();
                    EventBus.getDefault().post(new NullJsonEvent());

                } else {
                    ResponseData result = new ResponseData<OrderPlantrawDispose>(response.body(), OrderPlantrawDispose.class);
                    if (result.getCode() == 200) {
                        if (result.getData() != null) {
                            // A record with status 1 is not edited here. The view moves to the
                            // subscribe detail screen with its id, and mData is not replaced.
                            if (((OrderPlantrawDispose) result.getData()).getStatus() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", ((OrderPlantrawDispose) result.getData()).getId());
                                getView().jumpSubscribeDetail(bundle);
                            } else {
                                getView().setLoadStatus(1);
                                // mData is assigned before the handlers run, because
                                // handleKeyRemark reads it and the table click listener reads it
                                // later.
                                mData = (OrderPlantrawDispose) result.getData();
                                handleKeyRemark();
                                // handleTableData and handleButtonEnable both accept null.
                                handleTableData(mData.getProductPlantrawCollects());
                                handleButtonEnable(mData.getProductPlantrawCollects());
                            }

                        } else {
                            // Code 200 with no parsed data sets load status 2. Any other code
                            // changes nothing on the view beyond hiding loading.
                            getView().setLoadStatus(2);
                        }
                    }
                }
            }
        }));
    }


    @Override
    public void onHandle() {
        //创建申购单:选中原料需求
        List<ProductPlantrawCollect> needSubscribelist = mData.getProductPlantrawCollects();
        // Only rows with status 1 are passed on. With none, the record goes to setNoPurchase
        // instead, and the bundle built below is not used.
        List<ProductPlantrawCollect> list = new ArrayList<>();
        for (ProductPlantrawCollect resource : needSubscribelist) {
            if (resource.getStatus() == 1) {
                list.add(resource);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getId());
        bundle.putLong("order_id", mData.getOrderId());
        bundle.putString("order_code", mData.getOrderCode());
        bundle.putString("order_name", mData.getOrderName());
        // The cast holds because list is created as an ArrayList.
        bundle.putParcelableArrayList("order_material_detail", (ArrayList<? extends Parcelable>) list);
        if (list.size() > 0) {
            createOrder(bundle);
        } else {
            setNoPurchase();
        }
    }

    private void createOrder(Bundle bundle) {
        getView().showLoading(true);
        //校验申购重量是否足够
        addDisposable(JndPurchaseApi.verifyPlantrawApplyEnoughById(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData result = new ResponseData<VerifyPackApplyEnoughByIdOut>(response.body(), VerifyPackApplyEnoughByIdOut.class);
                if (result.getCode() == 200) {
                    if (((VerifyPackApplyEnoughByIdOut) result.getData()).getSuccess()) {
                        getView().jumpCreatePurchase(bundle);
                    } else {
                        getView().showMessage("申购重量不能小于需求重量");
                    }

                }
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        // Passes the order id, not the record id kept in mData.
        bundle.putLong("id", mData.getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    private void setNoPurchase() {
        getView().showLoading(true);
        // On code 200 this posts FragmentResult 2512, as the empty case of the detail load does,
        // and opens the subscribe detail for the same record id.
        addDisposable(JndPurchaseApi.upOrderPlantrawDisposeById(mData.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData result = new ResponseData<OrderPlantrawDispose>(response.body(), null);
                if (result.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mData.getId());
                    getView().jumpSubscribeDetail(bundle);
                }
            }
        }));
    }

    private void handleButtonEnable(List<ProductPlantrawCollect> productPlantrawCollects) {
        if (productPlantrawCollects == null || productPlantrawCollects.size() == 0) {
            getView().setButtonEnable(false, false);
            return;
        }
        // Create is enabled only when no row has status 0. No-purchase also needs no row with
        // status 1. Examples: statuses 2, 2 give true, true; 1, 2 give true, false; 1, 0 give
        // false, false. When create is enabled without any status 1 row, onHandle goes to
        // setNoPurchase.
        boolean isCreatePurchaseEnable = true;
        boolean isNoPurchaseEnable = true;
        for (ProductPlantrawCollect data : productPlantrawCollects) {
            if (data.getStatus() == 0) {
                isCreatePurchaseEnable = false;
                isNoPurchaseEnable = false;
                break;
            }
            if (data.getStatus() == 1) {
                isNoPurchaseEnable = false;
            }
        }

        getView().setButtonEnable(isCreatePurchaseEnable, isNoPurchaseEnable);
    }

    private void handleKeyRemark() {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // init runs on the record before any getter below is read, including the Str getters and
        // the status and type text sent to the view.
        mData.init();
        // The labels reach the view in the order they are added here.
        keyValueBeans.add(new KeyValueBean("客户名：", mData.getClientName()));
        keyValueBeans.add(new KeyValueBean("品牌：", mData.getBrandName()));
        keyValueBeans.add(new KeyValueBean("订单名：", mData.getOrderName()));
        keyValueBeans.add(new KeyValueBean("订单数量：", mData.getQuantity().intValue()));
        keyValueBeans.add(new KeyValueBean("订单备用数量：", mData.getSpareQuantity().intValue()));
        keyValueBeans.add(new KeyValueBean("下单日期：", DateUtil.getDateYYYYMMDD_java(mData.getIssueDate())));
        keyValueBeans.add(new KeyValueBean("要求交货日期：", DateUtil.getDateYYYYMMDD_java(mData.getDeliveryDate())));
        keyValueBeans.add(new KeyValueBean("跟单员：", mData.getXs003UserName()));
        keyValueBeans.add(new KeyValueBean("业务员：", mData.getXs002UserName()));
        keyValueBeans.add(new KeyValueBean("出货产线：", mData.getOrganizationName()));
        keyValueBeans.add(new KeyValueBean("备注：", mData.getRemark()));
        keyValueBeans.add(new KeyValueBean("申购计划完成日期：", (mData.getPlanFinishDateStr())));
        keyValueBeans.add(new KeyValueBean("申购实际完成日期：", (mData.getRealityFinishDateStr())));
        getView().setKeyRemark(keyValueBeans);
        getView().setNeedTip(mData.getStatusStr());
        getView().setCode(mData.getOrderCode(), mData.getTypeStr());

    }

    private void handleTableData(List<ProductPlantrawCollect> data) {
        if (data == null || data.size() == 0) {
            getView().showTable(null);
            return;
        }

        // Each row gets init and a one-based sort number, so the third row shows 3 in the first
        // column. This changes the rows held by mData.
        for (int i = 0; i < data.size(); i++) {
            ProductPlantrawCollect purchase = data.get(i);
            purchase.init();
            purchase.setSort(i + 1);
        }

        // Each column's second argument names the row property it displays, so renaming a row
        // field needs the matching string changed here.
        Column<Integer> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("工厂原料编号", "plantrawCode");
        Column<String> column3 = new Column<>("商品名", "goodsName");
        Column<String> column4 = new Column<>("标准中文名", "chineseName");
        Column<String> column6 = new Column<>("需求重量(kg)", "needWeightStr");
        Column<String> column7 = new Column<>("申购重量(kg)", "applyWeightStr");
        Column<String> column8 = new Column<>("计划回料日期", "planDateStr");
        Column<String> column10 = new Column<>("处理状态", "statusStr");
        Column<String> column11 = new Column<>("操作", "operation");

        column3.setWidth(156);
        column2.setWidth(124);
        column4.setWidth(257);
        column6.setWidth(104);
        column7.setWidth(104);
        column8.setWidth(106);
        column10.setWidth(85);
        // Sets the color of the operation button. Without the permission path, every row is drawn
        // in the disabled color. With it, rows whose value is 已处理 use the button background color
        // and all others the fill color.
        column11.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 90) {

            @Override
            protected int getColor(String value, int position) {
                if (SystemInfo.isAuthorization("/purchase-server/productPlantrawCollect/upProductPlantrawCollectById")) {
                    if ("已处理".equals(value)) {
                        return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                } else {
                    return ContextCompat.getColor(OrderSubscribeUpdatePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }

            }

        });
        column11.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // The click checks the same permission as the color. position indexes data, the
                // list given to the table, so the row id comes from the clicked row while both
                // order ids come from mData. 去处理 opens the update screen; any other value opens
                // the detail.
                if (SystemInfo.isAuthorization("/purchase-server/productPlantrawCollect/upProductPlantrawCollectById")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.get(position).getId());
                    bundle.putLong("order_id", mData.getOrderId());
                    bundle.putLong("order_material_purchase_id", mData.getId());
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
        // Columns are passed in display order, and the table title is empty.
        TableData<ProductPlantrawCollect> tableData = new TableData<ProductPlantrawCollect>("",
                data, column1, column2, column3, column4, column6, column7, column8, column10, column11);
        getView().showTable(tableData);
    }

}

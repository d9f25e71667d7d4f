/*
 * Loads one finished-goods storage record from the server, either by its own id or by an order id,
 * and turns the reply into view content: header key-value rows, a block of quantity rows, five
 * tables (storage locations, storage-in entries, deliveries, scrap orders and rework orders) and
 * button state. Both load paths store the parsed reply in mData and then run the same builders in
 * the same order. Each builder reads mData or a list taken from it, prepares the beans in place
 * and hands finished data to the view. Button columns in the tables send clicks back to the view
 * as a Bundle holding the row's id. The recheck flow reads mData to build a confirmation message,
 * uses mId to send the request, and then reloads the record.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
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
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import com.drarovia.api.storage.finish.bean.FinishedRework;
import com.drarovia.api.storage.finish.bean.FinishedStorScrap;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import com.drarovia.api.storage.finish.out.GetFinishedStorageBacthDetailByIdOut;
import com.drarovia.api.storage.finish.out.GetFinishedStorageByIdOut;
import com.drarovia.api.storage.finish.out.GetFinishedStorageDetailByIdOut;
import com.drarovia.api.storage.finish.out.GetFinishedStorageFinishedDeliveryByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishStorageDetailPresenterImpl extends BasePresenterImpl<IFinishStorageDetailContract.View> implements IFinishStorageDetailContract.Presenter {
    /**
     * Last reply whose code was 200; every builder, jumpOrderDetail and recheck read from it, so
     * they are only usable after a load has succeeded.
     */
    private ResponseData<GetFinishedStorageByIdOut> mData;
    /**
     * Storage record id that postRecheck sends and reloads with.
     */
    private long mId;

    /**
     * 处理成品库存里的 存放点
     */
    private void handlePositionTable(List<FinishedStorageLocation> list) {
        // A null or empty list gives the view a null table and builds no columns.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showPositionTable(null);
            return;
        }
        // init() runs on each row before its sort number is set; sort is 1-based, so three
        // locations get 1, 2 and 3. These beans are the ones held inside mData, so they are
        // changed in place.
        for (int i = 0; i < list.size(); i++) {
            FinishedStorageLocation storageLocation = list.get(i);
            storageLocation.init();
            storageLocation.setSort(i + 1);
        }
        // The second Column argument is the bean field the table reads for each row; "sort" shows
        // the number assigned above.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> warehouseName = new Column<>("仓库名", "warehouseName");
        Column<String> warehouseAreaName = new Column<>("分区名", "warehouseAreaName");
        Column<String> location = new Column<>("位置", "location");
        // Only these three columns get a fixed width; the sort column keeps the table's default.
        warehouseName.setWidth(339);
        warehouseAreaName.setWidth(339);
        location.setWidth(339);
        TableData<FinishedStorageLocation> dd = new TableData<>("", list, sort,
                warehouseName, warehouseAreaName, location);
        getView().showPositionTable(dd);
    }

    /**
     * 处理 成品入库信息
     */
    private void handleStorageInTable(List<FinishedPutStorage> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showStorageInTable(null);
            return;
        }
        // Same preparation as the location table: init() first, then a 1-based row number.
        for (int i = 0; i < list.size(); i++) {
            FinishedPutStorage putStorage = list.get(i);
            putStorage.init();
            putStorage.setSort(i + 1);
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> packQuantity = new Column<>("入库数量", "packQuantity");
        Column<String> dateTime = new Column<>("入库日期", "putDateStr");
        Column<String> btn = new Column<>("操作", "operation");
        packQuantity.setWidth(454);
        dateTime.setWidth(456);
        // The button color is looked up from the current skin inside getColor instead of being
        // stored once, so each drawn cell gets the color the skin gives at that moment.
        btn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 107) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(FinishStorageDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // position indexes the same list that backs this table, so the id put in the Bundle
        // belongs to the clicked row; the view decides where it leads.
        btn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpStorageInDetail(bundle);
            }
        });

        TableData<FinishedPutStorage> dd = new TableData<>("", list, sort,
                packQuantity, dateTime, btn);
        getView().showStorageInTable(dd);
    }

    /**
     * 处理 成品出货信息
     */
    private void handleSendOutTable(List<GetFinishedStorageFinishedDeliveryByIdOut> list) {
        // Same layout and click handling as the storage-in table, but rows read quantity and
        // createDateStr, and a click goes to the delivery detail.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showSendOutTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GetFinishedStorageFinishedDeliveryByIdOut fs = list.get(i);
            fs.init();
            fs.setSort(i + 1);
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> packQuantity = new Column<>("出货数量", "quantity");
        Column<String> dateTime = new Column<>("出货日期", "createDateStr");
        Column<String> btn = new Column<>("操作", "operation");
        packQuantity.setWidth(454);
        dateTime.setWidth(456);
        btn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 107) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(FinishStorageDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        btn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpSendOutDetail(bundle);
            }
        });
        TableData<GetFinishedStorageFinishedDeliveryByIdOut> dd = new TableData<>("",
                list,
                sort,
                packQuantity,
                dateTime,
                btn
        );
        getView().showSendOutTable(dd);
    }

    /**
     * 处理 报废单信息
     */
    private void handleScrapTable(List<FinishedStorScrap> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showScrapTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FinishedStorScrap fs = list.get(i);
            fs.init();
            // Scrap rows set the button text explicitly, and every row gets the same label.
            fs.setOperation("详情");
            fs.setSort(i + 1);
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("报废单号", "code");
        Column<String> scrapQuantity = new Column<>("报废数量", "scrapQuantity");
        Column<String> reason = new Column<>("原因", "reason");
        Column<String> audit = new Column<>("审核状态", "checkStatusStr");
        Column<String> dateTime = new Column<>("报废日期", "scrapDateStr");
        Column<String> btn = new Column<>("操作", "operation");
        // Widths are given for every column except sort and the button column.
        code.setWidth(151);
        scrapQuantity.setWidth(131);
        reason.setWidth(362);
        audit.setWidth(161);
        dateTime.setWidth(151);
        btn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 107) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(FinishStorageDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // A click passes the scrap order's id, taken from the same list, to the scrap detail
        // screen.
        btn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpScrapDetail(bundle);
            }
        });
        TableData<FinishedStorScrap> dd = new TableData<>("",
                list,
                sort,
                code,
                scrapQuantity,
                reason,
                audit,
                dateTime,
                btn
        );
        getView().showScrapTable(dd);
    }

    /**
     * 处理 成品返工单
     */
    private void handleReworkTable(List<FinishedRework> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showReworkTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FinishedRework fs = list.get(i);
            fs.init();
            // As with scrap orders, each rework row gets the same fixed button label before its
            // sort number.
            fs.setOperation("详情");
            fs.setSort(i + 1);
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> dateTime = new Column<>("返工日期", "reworkDateStr");
        Column<String> reason = new Column<>("返工原因", "reason");
        Column<String> description = new Column<>("返工描述", "description");
        Column<String> status = new Column<>("状态", "statusStr");
        Column<String> btn = new Column<>("操作", "operation");

        // The rework table's own widths; its button format uses 80 as the second argument where
        // the other tables use 107.
        dateTime.setWidth(117);
        reason.setWidth(392);
        description.setWidth(308);
        status.setWidth(121);
        btn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(FinishStorageDetailPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // A click passes the rework order's id to the rework detail screen.
        btn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpReworkDetail(bundle);
            }
        });
        TableData<FinishedRework> dd = new TableData<>("",
                list,
                sort,
                dateTime,
                reason,
                description,
                status,
                btn
        );
        getView().showReworkTable(dd);
    }

    /**
     * 构造 数据
     */
    private void handleKeyRemark() {
        List<KeyValueBean> beanList = new ArrayList();
        List<KeyValueLabelBean> list = new ArrayList<>();
        // Needs mData to be set. init() is called on the response bean before its getters are
        // read, as the table handlers do for their rows.
        GetFinishedStorageByIdOut out = mData.getData();
        out.init();
        // This label list has a single entry, built from the send-out text, and is attached only
        // to the order-number row.
        list.add(new KeyValueLabelBean(out.getSendOutStr()));
        // The order-number row is built with the Builder so it can take a value color, a column
        // setting of 3 and the label list; the other rows use the plain two-argument constructor.
        beanList.add(new KeyValueBean.Builder().setKey("订单号：").setValue(out.getOrderCode()).setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(list).build());
        beanList.add(new KeyValueBean("订单名：", out.getOrderName()));
        beanList.add(new KeyValueBean("客户名：", out.getClientName()));
        beanList.add(new KeyValueBean("品牌：", out.getBrandName()));
        // The expiration date is formatted through DateUtil rather than shown raw.
        beanList.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(out.getExpirationDate())));
        // intValue() is called on the order quantity, so the reply must include it.
        beanList.add(new KeyValueBean("订单数量：", out.getOrderQuantity().intValue()));
        getView().showKeyRemark(beanList);
    }

    /**
     * 构造 详细数据信息
     */
    private void handleDetail() {
        List<KeyValueBean> beanList = new ArrayList();
        // Quantities come from the nested detail object. They form ten rows, each a piece count
        // followed by its box count, and every value is read with intValue().
        GetFinishedStorageDetailByIdOut out = mData.getData().getGetFinishedStorageDetailByIdOut();
        beanList.add(new KeyValueBean("正在检验数量：", out.getCheckQuantity().intValue()));
        beanList.add(new KeyValueBean("正在检验箱数量：", out.getCheckBoxQuantity().intValue()));
        beanList.add(new KeyValueBean("已发货数量：", out.getDeliveryQuantity().intValue()));
        beanList.add(new KeyValueBean("已发货箱数量：", out.getDeliveryBoxQuantity().intValue()));
        beanList.add(new KeyValueBean("待发货数量：", out.getWaitDeliveryQuantity().intValue()));
        beanList.add(new KeyValueBean("待发货箱数量：", out.getWaitDeliveryBoxQuantity().intValue()));
        beanList.add(new KeyValueBean("不合格数量：", out.getNotallowQuantity().intValue()));
        beanList.add(new KeyValueBean("不合格箱数量：", out.getNotallowBoxQuantity().intValue()));
        beanList.add(new KeyValueBean("报废数量：", out.getScrapQuantity().intValue()));
        beanList.add(new KeyValueBean("报废箱数量：", out.getScrapBoxQuantity().intValue()));
        getView().showDetailRemark(beanList);
    }

    /**
     * 跳到订单模块
     */
    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        // The order id comes from mData, so this only works after a load has succeeded.
        bundle.putLong("id", mData.getData().getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void getDetail(long id) {
        // mId is set before the request, so postRecheck uses this id even though it is not taken
        // from the reply.
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedStorageByIdOut> storageOut = new ResponseData<>(response.body(), GetFinishedStorageByIdOut.class);
                // If the code is not 200, mData keeps its earlier value and nothing but the
                // loading indicator is updated.
                if (storageOut.getCode() == 200) {
                    // mData is assigned first because every builder below reads it. The order is
                    // header rows, quantity rows, the five tables, then the buttons.
                    mData = storageOut;
                    handleKeyRemark();
                    handleDetail();
                    handlePositionTable(mData.getData().getFinishedStorageLocations());
                    handleStorageInTable(mData.getData().getFinishedPutStorages());
                    handleSendOutTable(mData.getData().getFinishedDeliverys());

                    handleScrapTable(mData.getData().getFinishedStorScraps());
                    handleReworkTable(mData.getData().getFinishedReworks());
                    handleButtonInfo();
                }
            }
        }));
    }

    private void handleButtonInfo() {
        GetFinishedStorageByIdOut data = mData.getData();
        Integer checkPackQuantity = data.getCheckPackQuantity();
        Integer allowPackQuantity = data.getAllowPackQuantity();
        Integer notallowQuantity = data.getGetFinishedStorageDetailByIdOut().getNotallowQuantity();
        // needReapply is true when any of the three counts is non-zero. For example, check 0,
        // allowed 0 and not-allowed 3 gives true, while all zeros gives false. The Integer values
        // are unboxed for these comparisons.
        boolean needReapply = checkPackQuantity != 0 || allowPackQuantity != 0 || notallowQuantity != 0;
        // The not-allowed count is passed on alongside the flag, so the view gets both the yes/no
        // answer and the number.
        getView().showButton(mData.getData().getFinishStatus(), mData.getData().getReworkStatus(), needReapply, notallowQuantity);
    }

    /**
     * 重新发起请检的流程
     */
    @Override
    public void recheck() {
        // Only builds the confirmation text and shows it; no request is sent here, as postRecheck
        // does that.
        List<GetFinishedStorageBacthDetailByIdOut> dd = mData.getData().getGetFinishedStorageBacthDetailByIdOuts();
        StringBuilder stringBuilder = new StringBuilder("是否确定重新发起请检，涉及到重检的生产批次有：");
        for (GetFinishedStorageBacthDetailByIdOut out : dd) {
            // Only batches with status 2 are listed. With batches A (status 2) and B (status 1),
            // the message names A alone.
            if (out.getStatus() == 2) {
                // Every listed code is followed by a full-width comma, including the last one,
                // which sits just before the closing sentence.
                stringBuilder.append(out.getConfectInfoCode() + "，");
            }
        }
        stringBuilder.append("将向成品检验员发送检验任务。");
        getView().displayDialog(stringBuilder.toString());

    }

    /**
     * 重新发起请检的操作
     */
    @Override
    public void postRecheck() {
        getView().showLoading(true);
        // mId must be the storage record id here. After getDetailByOrderId it is, because that
        // path overwrites the order id with the record id.
        addDisposable(FinishedApi.addFinishedCheckAgain(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with no data class, because only the code is checked.
                ResponseData result = new ResponseData<>(response.body(), null);
                if (result.getCode() == 200) {
                    // The FragmentResult event is posted before the reload, so subscribers are
                    // told about the recheck even while this screen is still refreshing.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showMessage("请检成功");
                    // Reloads through getDetail with the same id, which rebuilds every row, table
                    // and button from the new reply.
                    getDetail(mId);
                }

            }
        }));
    }

    @Override
    public void getDetailByOrderId(Long id) {
        // This holds the order id until the response arrives, and is then replaced by the storage
        // record id from the response.
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedStorageByOrderId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // "data" is read from the raw JSON before building ResponseData, so a null payload
                // can be caught before any builder touches it.
                JsonElement element = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                // A JSON null prints as "null". A reply with code 200 and null data posts
                // NullJsonEvent and returns, so mData and the view keep their earlier state.
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && "null".equals(element.toString())) {
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<GetFinishedStorageByIdOut> storageOut = new ResponseData<>(response.body(), GetFinishedStorageByIdOut.class);
                if (storageOut.getCode() == 200) {
                    mData = storageOut;
                    // The order id held in mId is replaced by the record id from the reply, which
                    // postRecheck and jumps rely on later.
                    mId = mData.getData().getId();
                    handleKeyRemark();
                    handleDetail();
                    handlePositionTable(mData.getData().getFinishedStorageLocations());
                    handleStorageInTable(mData.getData().getFinishedPutStorages());
                    handleSendOutTable(mData.getData().getFinishedDeliverys());

                    handleScrapTable(mData.getData().getFinishedStorScraps());
                    handleReworkTable(mData.getData().getFinishedReworks());
                    handleButtonInfo();
                    // Only this path passes the record id to the view, because the caller started
                    // with an order id and would not otherwise have it.
                    getView().setId(mData.getData().getId());
                }
            }
        }));
    }

}

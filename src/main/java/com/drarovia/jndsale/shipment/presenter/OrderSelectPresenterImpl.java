/*
 * Drives a screen where the user picks finished-storage orders for one shipment. getDetail loads
 * the orders from the server, and handleServiceData presets each row's send quantity and checked
 * flag. handleTableData then builds the table, whose checkbox column toggles selection. Checked
 * rows are gathered into mRecyclerList by handleRecyclerList and given to the view as a separate
 * list. startSearch redraws the table from a filtered part of sourceList without rebuilding that
 * selection. onSave validates mRecyclerList with checkData, turns it into one request with
 * buildJoin, refuses more than 50 entries and posts it.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailJoin;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailListJoin;
import com.drarovia.api.storage.out.GetFinishedDeliverFinishedStorageByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.shipment.contract.IOrderSelectContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSelectPresenterImpl extends BasePresenterImpl<IOrderSelectContract.View> implements IOrderSelectContract.Presenter {
    /**
     * Rows shown in the table; replaced by handleServiceData and by a non-empty search.
     */
    private List<FinishedStorage> mTableList = new ArrayList<>();
    /**
     * Checked rows as last rebuilt by handleRecyclerList; both checkData and buildJoin read only
     * this list.
     */
    private List<FinishedStorage> mRecyclerList = new ArrayList<>();
    /**
     * Full server list. Searches filter from it, and checkbox clicks rebuild the selection from
     * it, so rows hidden by a search still count.
     */
    private List<FinishedStorage> sourceList = new ArrayList<>();
    /**
     * Last successful server response; its already-chosen map decides which rows start checked.
     */
    private GetFinishedDeliverFinishedStorageByIdOut mData;

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getFinishedDeliverFinishedStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedDeliverFinishedStorageByIdOut> data = new ResponseData<>(response.body(), GetFinishedDeliverFinishedStorageByIdOut.class);
                // Only a 200 code with a body updates state. Any other response just hides the
                // loading indicator and leaves the lists and view as they were.
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();

                    sourceList = mData.getFinishedStorages();
                    // Swaps a null list for an empty one so startSearch can iterate sourceList
                    // directly.
                    if (ListUtils.isNullOrEmpty(sourceList))
                        sourceList = new ArrayList<>();
                    handleServiceData();
                    getView().showButton();
                }
            }
        }));
    }

    /**
     * Builds an in-memory response of 50 sample orders with sort numbers 1 to 50 and allowed
     * quantity (i+1)*100, so the third order may send 300.
     */
    private void loadMockData() {
        mData = new GetFinishedDeliverFinishedStorageByIdOut();
        mData.setId(Long.valueOf(1));
        mData.setAlreadyChooseMap(new ArrayMap<Long, Integer>());
        List<FinishedStorage> list = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            FinishedStorage finishedStorage = new FinishedStorage();
            finishedStorage.setSort(i + 1);
            finishedStorage.setOrderCode("000" + (i + 1));
            finishedStorage.setOrderType(0);
            finishedStorage.setOrderName("DD000" + (i + 1));
            finishedStorage.setBrandName("brandName" + (i));
            finishedStorage.setOrderQuantity((i + 1) * 100);
            finishedStorage.setTotalallowPackQuantity(0);
            finishedStorage.setAllowPackQuantity((i + 1) * 100);
            finishedStorage.setCheck(false);
            finishedStorage.setFinishStatus(0);
            finishedStorage.init();
            list.add(finishedStorage);
        }
        mData.setFinishedStorages(list);
    }


    @Override
    public void onSave(long id) {
        // checkData shows its own message on failure, and the method returns before loading is
        // shown or anything is sent.
        if (!checkData())
            return;

        getView().showLoading(true);
        AddFinishedDeliverDetailListJoin joinOut = buildJoin(id);
        List<AddFinishedDeliverDetailJoin> addFinishedDeliverDetailJoins = joinOut.getAddFinishedDeliverDetailJoins();
        // buildJoin makes one detail per checked row, so checking 51 orders stops here. The
        // loading indicator that was just shown is hidden again.
        if (addFinishedDeliverDetailJoins != null && addFinishedDeliverDetailJoins.size() > 50) {
            getView().showLoading(false);
            getView().showMessage("一次发货最多50张订单");
            return;
        }
        addDisposable(JndSaleApi.addFinishedDeliverDetailList(joinOut, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                // On a 200 code the screen is closed; other codes only hide loading and keep the
                // screen open.
                if (data.getCode() == 200) {
                    getView().showMessage("添加成功");
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void startSearch(String searchName) {
        // An empty search text shows every order again, drawn straight from sourceList.
        if (TextUtils.isEmpty(searchName)) {
            mTableList.addAll(sourceList);
            handleTableData(sourceList, false);
            return;
        }
        // A fresh list keeps the filter result apart from the rows shown before.
        mTableList = new ArrayList<>();

        for (int i = 0; i < sourceList.size(); i++) {
            FinishedStorage finishedStorage = sourceList.get(i);
            // Keeps a row when its order code or its order name contains the text, case-sensitive;
            // searching "12" keeps code "00012".
            if (!finishedStorage.getOrderCode().contains(searchName) && !finishedStorage.getOrderName().contains(searchName)) {
                continue;
            }
            mTableList.add(finishedStorage);
        }
        // false leaves mRecyclerList as it is, because filtering does not change which rows are
        // checked.
        handleTableData(mTableList, false);
    }

    /**
     * Maps each checked row to one detail holding its storage id and the quantity the user set, in
     * mRecyclerList order.
     */
    private AddFinishedDeliverDetailListJoin buildJoin(long id) {
        AddFinishedDeliverDetailListJoin addFinishedDeliverDetailListJoin = new AddFinishedDeliverDetailListJoin();
        addFinishedDeliverDetailListJoin.setFinishedDeliverId(id);

        List<AddFinishedDeliverDetailJoin> list = new ArrayList<>();
        for (int index = 0; index < mRecyclerList.size(); index++) {
            FinishedStorage data = mRecyclerList.get(index);
            AddFinishedDeliverDetailJoin addFinishedDeliverDetailJoin = new AddFinishedDeliverDetailJoin();
            addFinishedDeliverDetailJoin.setFinishedStorageId(data.getId());
            addFinishedDeliverDetailJoin.setQuantity(data.getSendQuantity());
            list.add(addFinishedDeliverDetailJoin);
        }
        addFinishedDeliverDetailListJoin.setAddFinishedDeliverDetailJoins(list);
        return addFinishedDeliverDetailListJoin;
    }


    /**
     * Checks the rows in selection order and stops at the first bad one, scrolling the selection
     * list to that index so the user sees it.
     */
    private boolean checkData() {
        if (ListUtils.isNullOrEmpty(mRecyclerList)) {
            getView().showMessage("请先选择需要发货的订单");
            return false;
        }

        for (int index = 0; index < mRecyclerList.size(); index++) {
            FinishedStorage data = mRecyclerList.get(index);
            Integer sendQuantity = data.getSendQuantity();
            Integer allowPackQuantity = data.getAllowPackQuantity();
            // Zero counts as empty, so a row with send quantity 0 fails here before the
            // upper-bound check.
            if (sendQuantity == null || sendQuantity == 0) {
                getView().showMessage("发货数量不能为空");
                getView().scrollToPosition(index);
                return false;
            }
            // With allowPackQuantity 300, a send quantity of 350 fails and 300 passes.
            if (sendQuantity > allowPackQuantity) {
                getView().showMessage("发货数量不能大于可发货数量");
                getView().scrollToPosition(index);
                return false;
            }
        }
        return true;
    }

    /**
     * Gives every order a send quantity and checks the orders the server already chose, then draws
     * the table and rebuilds the selection list.
     */
    private void handleServiceData() {
        Map<Long, Integer> chooseMap = mData.getAlreadyChooseMap();
        List<FinishedStorage> finishedStorages = mData.getFinishedStorages();
        // Reset before the empty check, so an empty response leaves no rows from an earlier load
        // in mTableList.
        mTableList = new ArrayList<>();
        if (ListUtils.isNullOrEmpty(finishedStorages))
            return;

        // Without a chosen map every order starts unchecked and set to send its full allowed
        // quantity.
        if (chooseMap == null || chooseMap.size() == 0) {
            for (FinishedStorage finishedStorage : finishedStorages) {
                finishedStorage.setSendQuantity(finishedStorage.getAllowPackQuantity());
                mTableList.add(finishedStorage);
            }
            handleTableData(mTableList, true);
        } else {
            for (FinishedStorage finishedStorage : finishedStorages) {
                // Map keys are storage ids. An entry 7 -> 40 sets row 7 to send 40 and checks it,
                // while rows without an entry get their allowed quantity and keep their flag.
                Integer sendQuantity = chooseMap.get(finishedStorage.getId());
                if (sendQuantity == null) {
                    finishedStorage.setSendQuantity(finishedStorage.getAllowPackQuantity());
                } else {
                    finishedStorage.setSendQuantity(sendQuantity);
                    finishedStorage.setCheck(true);
                }
                mTableList.add(finishedStorage);
            }

            handleTableData(mTableList, true);
        }
    }

    /**
     * Renumbers the given rows from 1, builds the nine-column table and hands it to the view.
     * shouldRefreshRecycler also rebuilds the selection from these same rows.
     */
    private void handleTableData(List<FinishedStorage> orderList, boolean shouldRefreshRecycler) {
        // An empty list clears the table and skips the selection refresh.
        if (orderList.size() == 0) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < orderList.size(); i++) {
            FinishedStorage fDeliverDetail = orderList.get(i);
            // Sort is reset on every draw, so numbering follows this list; the second search hit
            // shows 2 wherever it sits in sourceList.
            fDeliverDetail.init();
            fDeliverDetail.setSort(i + 1);
        }

        // The second argument is the field name each cell value is read from.
        Column indexColumn = new Column<>("序号", "sort");
        Column orderCodeColumn = new Column<>("订单号", "orderCode");
        Column orderTypeColumn = new Column<>("订单类型", "orderTypeStr");
        Column orderNameColumn = new Column<>("订单名", "orderName");
        Column brandNameColumn = new Column<>("品牌", "brandName");
        Column orderQuantityColumn = new Column<>("订单数量", "orderQuantity");
        Column totalallowPackQuantityColumn = new Column<>("共发货数量", "totalallowPackQuantity");
        Column allowPackQuantityColumn = new Column<>("可发货数量", "allowPackQuantity");
        Column chooseColumn = new Column<>("选择", "isCheck");

        orderCodeColumn.setWidth(161);
        orderTypeColumn.setWidth(93);
        orderNameColumn.setWidth(206);
        brandNameColumn.setWidth(153);
        orderQuantityColumn.setWidth(107);
        totalallowPackQuantityColumn.setWidth(110);
        allowPackQuantityColumn.setWidth(96);
        chooseColumn.setWidth(98);
        // The box state comes from the row at the cell's index in orderList, which lines up with
        // newList because the copy keeps the same order.
        chooseColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return orderList.get(i).isCheck();
            }
        });
        chooseColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int i) {
                // Flips the row's flag, then rebuilds the selection from sourceList rather than
                // from orderList.
                FinishedStorage orderDetail = orderList.get(i);
                orderDetail.setCheck(!orderDetail.isCheck());
                handleRecyclerList(sourceList);
            }
        });
        // The table gets its own copy, so its row list is kept apart from orderList, which may be
        // mTableList.
        List<FinishedStorage> newList = new ArrayList<>(orderList);
        TableData<FinishedStorage> table = new TableData<>("", newList, indexColumn, orderCodeColumn, orderTypeColumn, orderNameColumn, brandNameColumn,
                orderQuantityColumn, totalallowPackQuantityColumn, allowPackQuantityColumn, chooseColumn);
        getView().showTable(table);

        if (shouldRefreshRecycler) {
            handleRecyclerList(orderList);
        }
    }

    /**
     * Collects the checked rows in list order and pushes them to the view. The new list replaces
     * the old one, so rows that were unchecked drop out.
     */
    private void handleRecyclerList(List<FinishedStorage> list) {
        mRecyclerList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FinishedStorage orderDetail = list.get(i);
            if (orderDetail.isCheck()) {
                mRecyclerList.add(orderDetail);
            }
        }
        getView().setRecyclerList(mRecyclerList);
    }
}

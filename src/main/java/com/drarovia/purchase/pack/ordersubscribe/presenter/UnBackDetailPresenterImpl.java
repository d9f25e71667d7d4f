/*
 * Loads the purchase-order rows for one pack id and shows them as a table plus a summary tip.
 * getDetail stores the reply in mData, then handleTableData numbers and lays out the rows and
 * handleTip totals purchase minus put quantities. jumpDetail later indexes the same list, so it
 * needs a finished load.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut;
import com.drarovia.api.purchase.out.pack.GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnBackDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnBackDetailPresenterImpl extends BasePresenterImpl<IUnBackDetailContract.View> implements IUnBackDetailContract.Presenter {

    private GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdOut mData;
    /**
     * Code shown in the tip next to the total; set once by the constructor.
     */
    private String mCode;

    public UnBackDetailPresenterImpl(String code) {
        mCode = code;
    }

    private void handleTableData(List<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> packOrderDetails) {
        // An empty list clears the table by passing null and skips numbering.
        if (packOrderDetails.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < packOrderDetails.size(); i++) {
            GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut entityOut = packOrderDetails.get(i);
            // Each row is initialised and given a 1-based sequence number, so the first row shows
            // 1.
            entityOut.init();
            entityOut.setSort(i + 1);
        }

        // Columns bind to row properties by their string names, so renaming a field in the row
        // type breaks its column. The sequence column keeps the default width.
        Column<Integer> column = new Column<>("序号", "sort");
        Column<String> subscribeColumn = new Column<>("申购数量", "subscribeWeightStr");
        Column<String> purchaseColumn = new Column<>("采购数量", "purchaseWeightStr");
        Column<String> planDateColumn = new Column<>("计划回齐日期", "planDateStr");
        Column<String> statusColumn = new Column<>("审核状态", "statusStr");
        Column<String> backColumn = new Column<>("回料状态", "putStatusStr");
        Column<String> backWeightColumn = new Column<>("回料数量", "putWeightStr");
        Column<String> noBackWeightColumn = new Column<>("未回数量", "unPutWeightStr");
        Column<String> orderNoColumn = new Column<>("采购单号", "orderCode");



        subscribeColumn.setWidth(149);
        purchaseColumn.setWidth(149);
        planDateColumn.setWidth(130);
        statusColumn.setWidth(119);
        backColumn.setWidth(119);
        backWeightColumn.setWidth(114);
        noBackWeightColumn.setWidth(114);
        orderNoColumn.setWidth(140);
        TableData<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut> tableData =
                new TableData<>("", packOrderDetails, column, subscribeColumn, purchaseColumn, planDateColumn, statusColumn, backColumn,backWeightColumn, noBackWeightColumn,  orderNoColumn);

        getView().showTable(tableData);
    }

    @Override
    public void jumpDetail(int position) {
        Bundle bundle = new Bundle();
        // position indexes the same list that was handed to the table, so row order must match
        // what is displayed.
        bundle.putLong("id", mData.getPackOrderDetails().get(position).getPackOrderId());
        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long id) {

        getView().showLoading(true);

        addDisposable(JndPurchaseApi.getAllNotAllFeedbacksPackOrderDetailByBasicPackId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdOut> responseData = new ResponseData<>(response.body(), GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdOut.class);
                // Only a null data object stops the update; the reply code is not checked here.
                if (responseData.getData() != null) {
                    mData = responseData.getData();
                    handleTableData(responseData.getData().getPackOrderDetails());
                    handleTip();
                }
            }
        }));
    }

    private void handleTip() {

        BigDecimal res = BigDecimal.ZERO;
        // Sums purchase minus put quantity per row: rows of 100/40 and 50/50 give 60 + 0 = 60.
        for (GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut temp : mData.getPackOrderDetails()
        ) {
            BigDecimal subtract = new BigDecimal(temp.getPurchaseQuantity()).subtract(new BigDecimal(temp.getPutQuantity()));
            res = res.add(subtract);
        }
        String unitName = "";

        // The unit comes from the first row; with no rows it stays an empty string and the total
        // is 0.
        if (mData.getPackOrderDetails().size() > 0) {
            unitName = mData.getPackOrderDetails().get(0).getUnitName();
        }
        getView().setTip(mCode, res.intValue() + "", unitName);
    }
}

/*
 * Shows the purchase order rows of one raw material that have not fully come back. getDetail loads
 * them, builds a table, and sets a tip from the code given to the constructor and the summed
 * outstanding weight. jumpDetail reads the loaded rows, so it expects getDetail to have stored
 * data first.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetUnBackOut;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnBackDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnBackDetailPresenterImpl extends BasePresenterImpl<IUnBackDetailContract.View> implements IUnBackDetailContract.Presenter {
    /**
     * Last loaded result; jumpDetail and handleTip read its rows.
     */
    private GetUnBackOut mData;
    private String mCode;

    public UnBackDetailPresenterImpl(String code) {
        mCode = code;
    }

    private void handleTableData(List<PlantrawOrderDetail> data) {
        // An empty list clears the table. Otherwise each row is initialized and numbered from 1
        // before the columns bind to its properties by name.
        if (data.size() == 0) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            PlantrawOrderDetail purchase = data.get(i);
            purchase.init();
            purchase.setSort(i + 1);
        }
        Column<Integer> column0 = new Column<>("序号", "sort");
        Column<String> column1 = new Column<>("申购重量(kg)", "subscribeWeightStr");
        Column<String> column2 = new Column<>("采购重量(kg)", "purchaseWeightStr");
        Column<String> column3 = new Column<>("计划回齐日期", "planDateStr");
        Column<String> column4 = new Column<>("审核状态", "statusStr");
        Column<String> column5 = new Column<>("回料状态", "putStatusStr");
        Column<String> column6 = new Column<>("回料重量(kg)", "putWeightStr");
        Column<String> column7 = new Column<>("未回重量(kg)", "unPutWeightStr");
        Column<String> column8 = new Column<>("采购单号", "orderCode");

        column1.setWidth(149);
        column2.setWidth(149);
        column3.setWidth(130);
        column4.setWidth(119);
        column5.setWidth(119);
        column6.setWidth(114);
        column7.setWidth(114);
        column8.setWidth(140);

        TableData<PlantrawOrderDetail> tableData = new TableData<PlantrawOrderDetail>("",
                data, column0, column1, column2, column3, column4, column5, column6, column7, column8);
        getView().showTable(tableData);
    }

    @Override
    public void jumpDetail(int position) {
        Bundle bundle = new Bundle();
        // position is an index into the loaded rows, which are in the same order as the table.
        bundle.putLong("id", mData.getPlantrawOrderDetails().get(position).getPlantrawOrderId());
        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long planTraId) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllNotAllFeedbacksPlantrawOrderDetailByPlantrawId(planTraId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only a non-null data object is used; the response code is not checked here.
                ResponseData result = new ResponseData<GetUnBackOut>(response.body(), GetUnBackOut.class);
                if (result.getData() != null) {
                    mData = (GetUnBackOut) result.getData();
                    handleTableData(mData.getPlantrawOrderDetails());
                    handleTip();
                }
            }
        }));
    }

    private void handleTip() {
        BigDecimal total = new BigDecimal("0");
        // Sums purchase weight minus put weight per row, then divides by 1000. Dividing by 1000
        // always gives an exact result, so divide without a rounding mode does not throw. Example:
        // rows of 1500 minus 500 and 9000 minus 0 give 10000, which divides to 10.
        // stripTrailingZeros turns 10 into 1E+1, which toPlainString prints as 10.
        for (PlantrawOrderDetail data : mData.getPlantrawOrderDetails()) {
            total = total.add(data.getPurchaseWeight().subtract(data.getPutWeight()));
        }
        BigDecimal thousand = new BigDecimal("1000");
        total = total.divide(thousand);
        getView().setTip(mCode, total.stripTrailingZeros().toPlainString());
    }
}

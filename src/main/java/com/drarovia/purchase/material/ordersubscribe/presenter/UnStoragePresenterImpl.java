/*
 * Fetches the put-in records for one item that are not yet stored. It shows them as an
 * eight-column table of weight, date, batch, piece count, statuses and order code, and sets a tip
 * with the caller's code and the summed weight divided by 1000. A response with data is kept in
 * mData. jumpDetail reads mData to map a tapped row index to that record's id, so it can only work
 * after getDetail has filled it.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetUnStorageOut;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class UnStoragePresenterImpl extends BasePresenterImpl<IUnStorageDetailContract.View> implements IUnStorageDetailContract.Presenter {
    /**
     * Holds the latest response with data; it stays null until getDetail receives one.
     */
    private GetUnStorageOut mData;
    /**
     * The code supplied by the creator, echoed in the tip.
     */
    private String mCode;

    public UnStoragePresenterImpl(String code) {
        this.mCode = code;
    }

    @Override
    public void jumpDetail(int id) {
        Bundle bundle = new Bundle();
        // The row index picks a put-in record, and the record's own id goes into the Bundle under
        // "id".
        bundle.putLong("id", mData.getPlantrawPutInfos().get(id).getId());
        getView().jumpDetail(bundle);
    }

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllPlantrawPutInfoByPlantrawIdAndNoStorage(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUnStorageOut> data = new ResponseData<>(response.body(), GetUnStorageOut.class);
                // The response code is not checked. Present data replaces mData, and the table and
                // tip are then rebuilt in that order.
                if (data.getData() != null) {
                    mData = data.getData();
                    handleTableData(mData.getPlantrawPutInfos());
                    handleTip();
                }
            }
        }));
    }

    private void handleTableData(List<PlantrawPutInfo> data) {
        if (data.size() == 0) {
            // An empty list sends a null table. The tip is still set afterwards and reads 0.
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Rows are run through init and numbered from 1 before the columns read their fields.
            data.get(i).init();
            data.get(i).setSort(i + 1);
        }
        Column<Integer> order = new Column<Integer>("序号", "sort");
        Column<String> weight = new Column<String>("回料重量(kg)", "weightStr");
        Column<String> putDate = new Column<String>("回料日期", "putDateStr");
        Column<String> batchCode = new Column<String>("批号", "batchCode");
        Column<String> quantity = new Column<String>("件数", "piece");
        Column<String> state = new Column<String>("处理状态", "statusStr");
        Column<String> checkResult = new Column<String>("检验状态", "checkReportStatusStr");
        Column<String> orderNum = new Column<String>("采购单号", "orderCode");

        weight.setWidth(182);
        putDate.setWidth(159);
        batchCode.setWidth(192);
        quantity.setWidth(117);
        state.setWidth(121);
        checkResult.setWidth(121);
        orderNum.setWidth(140);

        TableData<PlantrawPutInfo> tableData = new TableData<PlantrawPutInfo>("", data, order, weight, putDate, batchCode, quantity, state,
                checkResult, orderNum);
        getView().showTable(tableData);
    }

    private void handleTip() {
        BigDecimal total = new BigDecimal("0");
        for (PlantrawPutInfo item : mData.getPlantrawPutInfos()) {
            total = total.add(item.getWeight());
        }
        // The division is exact. A sum of 2500 gives 2.5, and toPlainString keeps whole thousands
        // such as 1000 out of exponent form after stripping.
        BigDecimal totalKg = total.divide(new BigDecimal("1000"));
        getView().setTip(mCode, totalKg.stripTrailingZeros().toPlainString());
    }
}

/*
 * Loads the production batches of one product and turns them into a table for the view.
 * getBatchList shows loading and calls the produce API. On a 200 reply with data, it hands the
 * batch list to handleTable. A reply without data shows a no-batch message instead. handleTable
 * numbers the rows, defines the columns, widths and colour rules, and wires the last column so a
 * click opens that batch's detail through the view.
 */
package com.drarovia.jndsale.order.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetAllBatchList;
import com.drarovia.api.produce.out.GetAllProductionBatchByProductIdEntityOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IBatchListContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BatchListPresenterImpl extends BasePresenterImpl<IBatchListContract.View>
        implements IBatchListContract.Presenter {
    @Override
    public void getBatchList(long productId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllProductionBatchByProductId(productId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is switched off as soon as any reply arrives, before parsing, so the
                // spinner ends whichever branch follows.
                getView().showLoading(false);
                ResponseData<GetAllBatchList> data = new ResponseData<>(response.body(), GetAllBatchList.class);
                // Only code 200 together with non-null data builds the table; the message below
                // depends on the data being null, not on the code.
                if (data.getCode() == 200 && data.getData() != null) {
                    List<GetAllProductionBatchByProductIdEntityOut> productionBatchOutList = data.getData().getProductionBatchs();
                    handleTable(productionBatchOutList);
                } else if (data.getData() == null) {
                    getView().showMessage("暂无批次");
                }
            }
        }));
    }

    private void handleTable(List<GetAllProductionBatchByProductIdEntityOut> productionBatchOutList) {
        // A null or empty list still calls showTable(null), so the view is told there is nothing
        // to show.
        if (productionBatchOutList == null || productionBatchOutList.size() == 0) {
            getView().showTable(null);
            return;
        }
        // Each batch is initialised and given a 1-based sort value, so three batches show 1, 2, 3
        // in the serial column in list order.
        for (int i = 0; i < productionBatchOutList.size(); i++) {
            GetAllProductionBatchByProductIdEntityOut out = productionBatchOutList.get(i);
            out.init();
            out.setSort(i + 1);
        }
        // The second argument of each Column names the entity field its cells show; sort, for
        // example, is the value set in the loop above.
        Column numberColumn = new Column<>("序号", "sort");
        Column batchNumberColumn = new Column<>("生产批号", "confectInfoCode");
        Column typeColumn = new Column<>("批次类型", "typeStr");
        Column confectWeightColumn = new Column<>("预配制重量(kg)", "planConfectWeightStr");
        Column statusColumn = new Column<>("配制状态", "confectStatusStr");
        Column weightColumn = new Column<>("实际出锅重量(kg)", "confectWeightStr");
        Column dateColumn = new Column<>("配制完成日期", "confectRealDateStr");
        Column checkColumn = new Column<>("半成品检验结果", "checkoutStatusStr");
        Column operationColumn = new Column<>("操作", "operation");

        // Only the serial and operation columns are left without a fixed width.
        batchNumberColumn.setWidth(157);
        typeColumn.setWidth(107);
        confectWeightColumn.setWidth(127);
        statusColumn.setWidth(107);
        weightColumn.setWidth(138);
        dateColumn.setWidth(134);
        checkColumn.setWidth(139);
        // The inspection-result cell colours itself by its text: the pass text is green, the fail
        // text red, and any other value uses the normal text colour. Each colour id passes through
        // SkinUtil before ContextCompat resolves it.
        checkColumn.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String s, int position) {
                if ("合格".equals(s)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else if ("不合格".equals(s)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });

        // Operation cells are drawn as round buttons using the shared round size and 65, all in
        // the skin's button background colour whatever the text or row.
        operationColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 65) {
            @Override
            protected int getColor(String s, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        operationColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes productionBatchOutList directly, which matches the rows because
                // the TableData below is built from that same list in the same order. The batch id
                // reaches the detail screen under the key id.
                bundle.putLong("id", productionBatchOutList.get(position).getId());
                getView().jumpDetail(bundle);
            }
        });

        // Columns are passed in the order they appear left to right.
        TableData<GetAllProductionBatchByProductIdEntityOut> tableData =
                new TableData<>("", productionBatchOutList, numberColumn, batchNumberColumn,
                        typeColumn, confectWeightColumn, statusColumn, weightColumn, dateColumn, checkColumn, operationColumn);
        getView().showTable(tableData);
    }
}

/*
 * Loads the rework history of one order and shows it as a five-column table. getHistory asks the
 * server by order code and finished-storage id. On a 200 response handleTable numbers the records,
 * gives each a detail action and builds the table. Tapping a row's action button puts that
 * record's id in a Bundle and passes it to the view for navigation.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetAllSendOutHistoryByCodeOut;
import com.drarovia.api.storage.bean.FinishedDeliver;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IReworkHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ReworkHistoryPresenterImpl extends BasePresenterImpl<IReworkHistoryContract.View> implements IReworkHistoryContract.Presenter {

    @Override
    public void getHistory(String orderCode, long finishStorageId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllFinishedDeliverRenewalByCode(orderCode, finishStorageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllSendOutHistoryByCodeOut> data = new ResponseData<>(response.body(), GetAllSendOutHistoryByCodeOut.class);
                // Any other code leaves the table as it was; handleTable itself copes with a null
                // body.
                if (data.getCode() == 200) {
                    handleTable(data.getData());
                }
            }
        }));
    }

    private void handleTable(GetAllSendOutHistoryByCodeOut data) {
        // A missing body, a missing list or no records all clear the table.
        if (data == null || data.getFinishedDelivers() == null || data.getFinishedDelivers().size() == 0) {
            getView().showTable(null);
            return;
        }

        // Final so the click listener reads from the same list the table draws, index for index.
        final List<FinishedDeliver> usePacks = data.getFinishedDelivers();

        for (int i = 0; i < usePacks.size(); i++) {
            FinishedDeliver finishedDeliver = usePacks.get(i);
            finishedDeliver.init();
            // Sort numbers start at 1 and follow server order.
            finishedDeliver.setSort(i + 1);
            // Every row's operation cell shows the same label, drawn as a button.
            finishedDeliver.setOperation("详情");
        }
        Column indexColumn = new Column<>("序号", "sort");
        Column deliverColumn = new Column<>("操作人", "userName");
        Column dateColumn = new Column<>("操作日期", "decideDateStr");
        Column fallcauseColumn = new Column<>("重做原因", "fallcause");
        Column operationColumn = new Column<>("操作", "operation");
        deliverColumn.setWidth(148);
        dateColumn.setWidth(161);
        fallcauseColumn.setWidth(581);
        // The button color comes from the current skin's mapping of the button background color
        // and is looked up each time a cell is drawn.
        operationColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(ReworkHistoryPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        operationColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int position) {
                // position is the row index in usePacks, and that record's id is stored under the
                // key "id".
                Long id = usePacks.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                getView().jumpOrderDetail(bundle);
            }
        });

        TableData<FinishedDeliver> table = new TableData<>("", usePacks, indexColumn, deliverColumn, dateColumn, fallcauseColumn, operationColumn);
        getView().showTable(table);
    }
}

/*
 * Loads an order's redo history by its order code and turns the returned orders into a five-column
 * table for the view. getHistory shows loading and calls the sale API. Its success callback hides
 * loading and passes the parsed data to handleTable only when the response code is 200.
 * handleTable numbers each order and builds columns bound to Order fields by name. It adds a
 * button column whose click sends that row's order id to the view, then hands over the finished
 * table, or null when there are no orders.
 */
package com.drarovia.jndsale.order.presenter;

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
import com.drarovia.api.sale.out.GetAllOrderRedoHistoryByCodeOut;
import com.drarovia.api.sale.out.Order;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IReworkHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ReworkHistoryPresenterImpl extends BasePresenterImpl<IReworkHistoryContract.View> implements IReworkHistoryContract.Presenter {
    @Override
    public void getHistory(String orderCode) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllOrderRedoHistoryByCode(orderCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllOrderRedoHistoryByCodeOut> responseData = new ResponseData<>(response.body(), GetAllOrderRedoHistoryByCodeOut.class);
                // Any other code leaves the table untouched; loading has already been hidden
                // above.
                if (responseData.getCode() == 200) {
                    handleTable(responseData.getData());
                }
            }
        }));
    }

    private void handleTable(GetAllOrderRedoHistoryByCodeOut data) {
        // Null data, a null list or an empty list all lead to showTable(null), so the view is
        // still told there is nothing to show.
        if (data == null || data.getOrders() == null || data.getOrders().size() == 0) {
            getView().showTable(null);
            return;
        }

        List<Order> usePacks = data.getOrders();
        // init runs before setSort on each order; sort is 1-based, so the third order gets 3,
        // which fills the first column.
        for (int i = 0; i < usePacks.size(); ++i) {
            Order item = usePacks.get(i);
            item.init();
            item.setSort(i + 1);
        }

        // The second argument is the Order field each cell is read from, so these strings must
        // keep matching Order's field names.
        Column<Integer> colSort = new Column<>("序号", "sort");
        Column<String> colUser = new Column<>("操作人", "xs002UserName");
        Column<String> colTime = new Column<>("操作日期", "decideDateStr");
        Column<String> colReason = new Column<>("重做原因", "fallcause");
        Column<String> colOperator = new Column<>("操作", "operation");

        // Only these three columns get fixed widths; the sort and operation columns keep the
        // table's default.
        colUser.setWidth(148);
        colTime.setWidth(161);
        colReason.setWidth(581);

        colOperator.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // The color ignores value and position, so every row's button uses the skin-mapped
                // buttonBgColor.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.buttonBgColor));
            }
        });

        colOperator.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // position indexes usePacks directly, which holds because the table is built from
                // this same list in this order.
                Long id = usePacks.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                getView().jumpOrderDetail(bundle);
            }
        });

        TableData<Order> td = new TableData<Order>("", usePacks, colSort, colUser, colTime, colReason, colOperator);

        getView().showTable(td);
    }
}

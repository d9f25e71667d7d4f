/*
 * Loads every order tied to an initial id and turns the reply into summary counts plus a
 * ten-column table for the view. getOverbooking sets load status 1 on a 200 code and 2 otherwise;
 * only the 200 branch reaches handleData. handleData pushes four counts to the top area, then
 * sends either a null table for an empty list or a TableData built over the orders. The last
 * column draws buttons whose click, chosen by the cell text, opens the detail or update screen
 * with the order id in a Bundle.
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
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.sale.out.OverbookingOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOverbookingContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OverbookingPresenterImpl extends BasePresenterImpl<IOverbookingContract.View> implements IOverbookingContract.Presenter {

    @Override
    public void getOverbooking(long initId) {
        getView().showLoading(true);
        addDisposable(JndSaleApi.getAllOrderByInitId(initId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<OverbookingOut> data = new ResponseData<>(response.body(), OverbookingOut.class);
                if (data.getCode() == 200) {
                    // Status is set before handleData runs, so the view already knows the load
                    // succeeded when the counts and table arrive.
                    getView().setLoadStatus(1);
                    handleData(data.getData());
                } else {
                    getView().setLoadStatus(2);
                }
            }
        }));
    }

    /**
     * 处理并传输数据给view
     *
     * @param data
     */
    private void handleData(OverbookingOut data) {
        //上面的数据
        getView().setTopInfo(data.getNotYetShippedCount(), data.getOrderCount(), data.getPlaceAnOrderCount(), data.getShipmentsCount());
        //下面的表格数据处理
        List<Order> orders = data.getOrders();
        // With a null or empty order list the view still gets showTable(null) to draw an empty
        // table; the top counts were already set above.
        if (orders == null || orders.size() == 0) {
            //如果没有数据,就需要给个空表格
            getView().showTable(null);
        } else {
            //开始配表
            //制作序号数据
            for (int i = 0; i < orders.size(); i++) {
                // Each order is numbered from 1 in list order, so the third order gets sort 3, and
                // init is called on each order before the table reads any of its fields.
                Order order = orders.get(i);
                order.setSort(i + 1);
                order.init();
            }
            // The second constructor argument names the Order field each column reads. Every
            // column except the sequence and operation columns gets a fixed width below.
            Column<String> column1 = new Column<>("序号", "sort");
            Column<String> column2 = new Column<>("订单号", "code");
            Column<String> column3 = new Column<>("产品名", "name");
            Column<String> column4 = new Column<>("下单日期", "issueDateStr");
            Column<String> column5 = new Column<>("交货日期", "deliveryDateStr");
            Column<String> column6 = new Column<>("订单数量", "quantity");
            Column<String> column7 = new Column<>("已发货数量", "outQuantity");
            Column<String> column8 = new Column<>("订单类型", "orderTypeStr");
            Column<String> column9 = new Column<>("状态", "checkStatusStr");
            Column<String> column10 = new Column<>("操作", "operation");
            column2.setWidth(143);
            column3.setWidth(226);
            column4.setWidth(105);
            column5.setWidth(101);
            column6.setWidth(101);
            column7.setWidth(91);
            column8.setWidth(93);
            column9.setWidth(93);
            //生成缺省按钮样式
            column10.setDrawFormat(new ButtonColorDrawFormat<String>(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
                // Cells reading "详情" get the buttonBgColor resource and any other text gets
                // fillColor. Both are resolved through SkinUtil so the colour follows the active
                // skin.
                @Override
                protected int getColor(String s,  int pos) {
                    if ("详情".equals(s)) {
                        return ContextCompat.getColor(OverbookingPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    }
                    return ContextCompat.getColor(OverbookingPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            });
            //绑定按钮的点击事件
            column10.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
                @Override
                public void onClick(Column column, String s, Object o, int pos) {
                    // pos indexes the same orders list handed to TableData, so a clicked row maps
                    // straight to its Order. "详情" opens the detail screen and any other text opens
                    // the update screen, each with the order id under the key "id".
                    if ("详情".equals(s)) {
                        //当点击详情
                        Long id = orders.get(pos).getId();
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        getView().jumpOrderDetail(bundle);
                    } else {
                        //当点击修改
                        Long id = orders.get(pos).getId();
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", id);
                        getView().jumpOrderUpdate(bundle);
                    }
                }
            });
            //数据源
            TableData<Order> tableData = new TableData<>("", orders, column1, column2, column3, column4, column5, column6, column7, column8, column9, column10);
            //配表
            getView().showTable(tableData);
        }
    }

}

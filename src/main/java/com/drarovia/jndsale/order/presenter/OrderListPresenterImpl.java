/*
 * Drives a paged order table over the getOrderPage endpoint. getOrderList copies the filters into
 * a shared OrderListJoin, requests one page, adds the rows to mLoadMoreHelper and renders the
 * whole list through handleTableData. Tapping an operation button stores the row index and id in
 * targetIndex and targetId. getListByChange later re-fetches only that row's 20-row page and
 * patches the row, or it posts FragmentTableRefreshEvent for a full reload. For every non-"详情"
 * button, both the button's color and whether "继续" opens the update screen depend on
 * SystemInfo.isAuthorization for the order update path.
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
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.OrderListBean;
import com.drarovia.api.sale.in.OrderListJoin;
import com.drarovia.api.sale.out.Order;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderListContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListPresenterImpl extends BasePresenterImpl<IOrderListContract.View> implements IOrderListContract.Presenter {
    /**
     * Row position of the last tapped operation button, or -1 until one is tapped, which makes
     * getListByChange fall back to a full refresh.
     */
    private int targetIndex = -1;
    /**
     * Id of the tapped order, used to confirm that the re-fetched row is still the same order.
     */
    private Long targetId = -1L;
    /**
     * Shared request object, so a partial re-fetch repeats the latest filters.
     */
    private OrderListJoin mJoin = new OrderListJoin();
    private LoadMoreHelper<Order> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getOrderList(
            boolean isRefresh,
            boolean isShowLoading,
            String keyWord,
            int checkStatus,
            int productionStatus,
            int orderType
    ) {
        // When the helper's next returns false, no request is made and the view does not change.
        if(!mLoadMoreHelper.next(isRefresh)) return;
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setCheckStatus(checkStatus);
        mJoin.setOrderType(orderType);
        mJoin.setKeyword(keyWord);
        mJoin.setProductionStatus(productionStatus);
        if (isShowLoading){
            getView().showLoading(true);
        }
        addDisposable(JndSaleApi.getOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading){
                    getView().showLoading(false);
                }
                ResponseData<OrderListBean> rd = new ResponseData<>(response.body(), OrderListBean.class);
                // Old rows are cleared for the first page even when the response then fails, which
                // leaves an empty list that handleTableData reports with setLoadStatus(3).
                if(mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if(rd.getCode() == 200 && rd.getData() != null){
                    if(rd.getData().getOrders() != null){
                        int total = rd.getData().getTotal();
                        // The keyword is read back from mJoin, which was set to keyWord before the
                        // request.
                        mLoadMoreHelper.addData(rd.getData().getOrders(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    }else {
                        // A null order list affects the view only on the first page; later pages
                        // keep what is already shown.
                        if(mLoadMoreHelper.getPageNumber() == 1){
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                }else {
                    // On failure, the kept rows are redrawn and their count is shown as the total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    @Override
    public void getListByChange() {
        // targetIndex不是-1表示有变动，重新请求所在页并把对应index覆盖上去，否则整表刷新
        if(targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // With 20 rows per page, a targetIndex of 20 maps to page 2, and the row's position inside
        // it is 20 - 20 = 0.
        final int targetPageNumber = targetIndex / 20 + 1;
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(JndSaleApi.getOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<OrderListBean> rd = new ResponseData<>(response.body(), OrderListBean.class);
                if(rd.getCode() == 200 && rd.getData() != null){
                    int total = rd.getData().getTotal();
                    List<Order> orders = rd.getData().getOrders();
                    // A changed total means rows may have shifted, so a full refresh is posted
                    // instead of a patch.
                    if(total != mLoadMoreHelper.getTotal()){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    int idx = targetIndex - ((targetPageNumber - 1) * 20);
                    // Patching requires the page to reach idx and the row there to still carry the
                    // tapped id.
                    if(orders == null || orders.size() <= idx || orders.get(idx).getId().compareTo(targetId) != 0){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    Order targetModel = orders.get(idx);
                    // Replaces just that row in the kept list and redraws the whole table; a
                    // non-200 response does nothing.
                    mLoadMoreHelper.replace(targetModel, targetIndex);
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    private void handleTableData(List<Order> list){
        // An empty list only sets load status 3; otherwise every row is initialised and numbered
        // from 1 by its position.
        if(list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Order model = list.get(i);
            model.init();
            model.setSort(i + 1);
        }
        Column<Object> c0 = new Column<>("序号", "sort");
        Column<Object> c1 = new Column<>("订单号", "code");
        Column<Object> c2 = new Column<>("订单名", "name");
        Column<Object> c3 = new Column<>("品牌", "brandName");
        Column<Object> c4 = new Column<>("下单日期", "issueDateStr");
        Column<Object> c5 = new Column<>("交货日期", "deliveryDateStr");
        Column<Object> c6 = new Column<>("订单数量", "quantity");
        Column<Object> c7 = new Column<>("已发货数量", "outQuantity");
        Column<Object> c8 = new Column<>("订单类型", "orderTypeStr");
        Column<Object> c9 = new Column<>("状态", "checkStatusStr");
        Column<Object> c10 = new Column<>("操作", "operation");
        c1.setWidth(126);
        c2.setWidth(208);
        c3.setWidth(119);
        c4.setWidth(91);
        c5.setWidth(88);
        c6.setWidth(88);
        c7.setWidth(84);
        c8.setWidth(76);
        c9.setWidth(75);
        // "详情" buttons use buttonBgColor; all other buttons use fillColor when the order update
        // path is authorised and buttonDisableColor when it is not.
        c10.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                if("详情".equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }else {
                    if(SystemInfo.isAuthorization("/sell-server/order/upOrderById")){
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                }
            }
        });
        c10.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putLong("id", list.get(position).getId());
                // The tapped position and id are stored before the permission check, so they are
                // kept even when "暂无权限" is shown.
                targetIndex = position;
                targetId = list.get(position).getId();
                if("继续".equals(value)){
                    // "继续" opens the update screen only with the update permission; otherwise only
                    // a message is shown, and any other value opens the detail screen.
                    if(SystemInfo.isAuthorization("/sell-server/order/upOrderById")){
                        getView().jumpOrderUpdate(mBundle);
                    }else {
                        getView().showMessage("暂无权限");
                    }
                }else {
                    getView().jumpOrderDetail(mBundle);
                }
            }
        });
        TableData<Order> tableData = new TableData<>("", list, c0, c1, c2, c3, c4, c5, c6,c7, c8, c9, c10);
        getView().showTable(tableData);
    }
}

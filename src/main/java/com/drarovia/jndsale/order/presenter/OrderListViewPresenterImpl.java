/*
 * Loads the paged order list for the sale module, turns the accumulated orders into a table for
 * the view, and refreshes a single edited row afterwards. getOrderList fills the shared
 * OrderListJoin with paging and filter values, and the LoadMoreHelper collects each page's orders.
 * After the response, handleTableData rebuilds the whole table from the collected list. When the
 * user clicks a row's operation button, its index and id are remembered, so a later
 * getListByChange can re-fetch only that row's page and patch the list in place. Both requests
 * reuse mJoin, so the row refresh runs with the filters of the last list load.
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
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.OrderListBean;
import com.drarovia.api.sale.in.OrderListJoin;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.api.system.out.User;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IOrderListViewContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListViewPresenterImpl extends BasePresenterImpl<IOrderListViewContract.View> implements IOrderListViewContract.Presenter {
    // row index and id of the last clicked order, used to refresh that single row
    private int targetIndex =-1;
    private Long targetId=-1L;


    /**
     * Request parameters shared by getOrderList and getListByChange; the last filters set here
     * carry into the single-row refresh.
     */
    private OrderListJoin mJoin;

    private LoadMoreHelper<Order> mLoadMoreHelper;

    public OrderListViewPresenterImpl() {
        mJoin = new OrderListJoin();
        mLoadMoreHelper = new LoadMoreHelper<Order>();

    }

    @Override
    public void getOrderList(boolean reset, final boolean isShowLoading,final String keyWord, int status, int productionStatus, int orderType, final boolean getSaleman, User userSelected) {
        // When the helper's next(reset) returns false, no request is sent; otherwise its page
        // number is used for the request below.
        if (!mLoadMoreHelper.next(reset)) return;

        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setCheckStatus(status);
        mJoin.setOrderType(orderType);
        mJoin.setKeyword(keyWord);
        mJoin.setProductionStatus(productionStatus);
        // A null user clears any salesman filter left from an earlier call, because mJoin is
        // reused across calls.
        if (userSelected != null) {
            mJoin.setXs002UserId(userSelected.getId());
        } else {
            mJoin.setXs002UserId(null);
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndSaleApi.getBrowseOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }

                ResponseData<OrderListBean> responseData = new ResponseData<OrderListBean>(response.body(), OrderListBean.class);
                // The first page replaces the collected list instead of adding to it, so a reset
                // or new filter does not keep stale rows.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();

                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getOrders() != null) {
                        int total = responseData.getData().getTotal();
                        // The keyword is passed along with the total so the helper can track
                        // paging for this search.
                        mLoadMoreHelper.addData(responseData.getData().getOrders(),total,keyWord);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    }else {
                        // A success with no orders only changes the view on the first page; an
                        // empty later page leaves the table as it was.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a failed response the table is redrawn from whatever is already
                    // collected, and the total shown is that row count.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }

                // The salesman list is requested only after the orders arrive, so the two loading
                // indicators do not overlap.
                if (getSaleman) {
                    getUsers();
                }
            }
        }));
    }

    private void getUsers() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS002(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserListBean> responseData = new ResponseData<UserListBean>(response.body(),
                        UserListBean.class);
                // A success with an empty user list still sets the list, then shows a message; any
                // failure sets an empty list so the picker is cleared.
                if (responseData.getCode() == 200 && responseData.getData() != null && responseData.getData().getUsers() != null) {
                    getView().setUsers(responseData.getData().getUsers());
                    if(responseData.getData().getUsers().size()==0){
                        getView().showMessage("暂无数据");
                    }
                } else {
                    getView().setUsers(new ArrayList<User>());
                }
            }
        }));
    }

    /**
     * The list passed in is the helper's own list, so the click listener below reads the rows as
     * they are when the click happens. An empty list sets load status 3 and returns without
     * sending a table to the view.
     */
    private void handleTableData(final List<Order> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        // init() runs before the table reads each order's display fields, and sort is numbered
        // from 1 so the first row shows 1.
        for (int i = 0; i < list.size(); i++) {
            Order order = list.get(i);
            order.init();
            order.setSort(i + 1);
        }

        // The second argument of each Column is the Order property it reads, so renaming a
        // property in Order breaks the matching column.
        Column<Integer> columnSort = new Column<>("序号", "sort");
        Column<String> columnCode = new Column<>("订单号", "code");
        Column<String> columnName = new Column<>("订单名", "name");
        Column<String> columnBrandName = new Column<>("品牌", "brandName");
        Column<String> columnDate = new Column<>("下单日期", "issueDateStr");
        Column<String> columnOutDate = new Column<>("交货日期", "deliveryDateStr");

        Column<Integer> columnCount = new Column<>("订单数量", "quantity");
        Column<Integer> columnFahuoCount = new Column<>("已发货数量", "outQuantity");

        Column<String> columnOrderTypeStr = new Column<>("订单类型", "orderTypeStr");

        Column<String> columnStatusStr = new Column<>("状态", "checkStatusStr");
        Column<String> columnOperation = new Column<>("操作", "operation");

        // The sort and operation columns keep the table library's default width.
        columnCode.setWidth(126);
        columnName.setWidth(208);
        columnBrandName.setWidth(119);
        columnDate.setWidth(91);
        columnOutDate.setWidth(88);
        columnCount.setWidth(88);

        columnFahuoCount.setWidth(84);
        columnOrderTypeStr.setWidth(76);
        columnStatusStr.setWidth(75);


        columnStatusStr.setDrawFormat(new TextColorDrawFormat<Object>() {
            @Override
            public int getColor(Object var, String position, int row) {
                // Only the "未审核" status text is drawn in the yellow skin color; every other status
                // uses the normal text color.
                if ("未审核".equals(position)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

            }
        });
        columnOperation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE,
                80) {
            @Override
            protected int getColor(String position, int row) {

                // The "详情" button gets the button background color, and any other label gets the
                // fill color.
                if ("详情".equals(position)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));

                }
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));

            }
        });
        columnOperation.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {

            @Override
            public void onClick(Column<String> column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // The position is the row index in the collected list. It is stored with the id so
                // getListByChange can find and check this row later.
                bundle.putLong("id", list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                // A "继续" button opens the order for editing; every other label opens the read-only
                // detail.
                if ("继续".equals(value)) {

                    getView().jumpOrderUpdate(bundle);
                } else {

                    getView().jumpOrderDetail(bundle);

                }
            }

        });

        TableData<Order> tableData = new TableData<>("", list,
                columnSort,
                columnCode,
                columnName,
                columnBrandName,
                columnDate,
                columnOutDate,
                columnCount,
                columnFahuoCount,

                columnOrderTypeStr,
                columnStatusStr,
                columnOperation);

        getView().showTable(tableData);
    }

    @Override
    public void getListByChange()
    {
        if(targetIndex ==-1)
        {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
       // This assumes 20 rows per page. For example, row index 45 gives page 45/20+1 = 3.
       final int targetPage= targetIndex /20+1;

        mJoin.setPageNumber(targetPage);

        addDisposable(JndSaleApi.getBrowseOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResponseData<OrderListBean> responseData = new ResponseData<OrderListBean>(response.body(), OrderListBean.class);

                if (responseData.getCode() == 200 && responseData.getData() != null) {

                        int total = responseData.getData().getTotal();
                    List<Order> list=     responseData.getData().getOrders();
                    // If the server's total differs from what the helper holds, rows may have
                    // shifted between pages, so a full refresh is posted instead of patching.
                    if(total!= mLoadMoreHelper.getTotal())
                    {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }

                    // The offset within the fetched page; for index 45 on page 3 it is 45 - 40 =
                    // 5.
                    int index =targetIndex - (targetPage-1)*20;
                    // The row is replaced only if that slot still holds the same order id; if the
                    // list is short or the id differs, a full refresh event is posted.
                    if(list!=null&&list.size()>index&&list.get(index).getId().compareTo(targetId)==0)
                    {
                        Order order=list.get(index);
                        // The page is patched into the collected list and the whole table is
                        // rebuilt from it.
                        mLoadMoreHelper.replace(order,targetIndex);
                        handleTableData(mLoadMoreHelper.getList());

                    }
                    else
                    {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }

            }
        }));
    }
}

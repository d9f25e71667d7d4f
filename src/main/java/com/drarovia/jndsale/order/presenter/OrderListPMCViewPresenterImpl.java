/*
 * Drives a paged order table for the signed-in user. getOrderList fills a shared OrderListJoin
 * with the page number, the filters and two user ids, requests one page, adds the rows to
 * mLoadMoreHelper and passes the full list to handleTableData, which builds the columns and gives
 * a TableData to the view. Tapping the operation column stores the row's index and id in
 * targetIndex and targetId. A later getListByChange uses them to re-fetch only that row's page and
 * patch the one row, or it posts FragmentTableRefreshEvent for a full reload. When isGetUser is
 * set, the user list is loaded after each successful order response.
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
import com.drarovia.api.SystemInfo;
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
import com.drarovia.jndsale.order.contract.IOrderListPMCViewContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListPMCViewPresenterImpl extends BasePresenterImpl<IOrderListPMCViewContract.View> implements IOrderListPMCViewContract.Presenter {

    /**
     * Row position of the last tapped operation button, or -1 while none has been tapped;
     * getListByChange treats -1 as no known row to patch.
     */
    private int targetIndex = -1;
    /**
     * Id of the order at targetIndex when it was tapped, compared with the re-fetched row so that
     * a shifted list is not patched with a different order.
     */
    private Long targetId = -1L;
    /**
     * One request object is reused for every call, so getListByChange re-sends the filters from
     * the most recent getOrderList.
     */
    private OrderListJoin mJoin = new OrderListJoin();
    /**
     * Keeps the rows, page number and total across calls; the table is always drawn from its whole
     * list, not from one page.
     */
    private LoadMoreHelper<Order> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getOrderList(
            boolean isRefresh,
            boolean isShowLoading,
            String keyWord,
            int checkStatus,
            int productionStatus,
            int orderType,
            boolean isGetUser,
            User user
    ) {
        // The helper decides whether another page should be fetched; when next returns false,
        // nothing is requested and the view is left as it is.
        if(!mLoadMoreHelper.next(isRefresh)) return;
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setCheckStatus(checkStatus);
        mJoin.setOrderType(orderType);
        mJoin.setKeyword(keyWord);
        mJoin.setProductionStatus(productionStatus);
        // The XS003 user id comes from the logged-in account and keeps its earlier value when no
        // login info is available.
        if(SystemInfo.getLoginBean() != null && SystemInfo.getLoginBean().getUserInfo() != null){
            mJoin.setXs003UserId(SystemInfo.getLoginBean().getUserInfo().getId());
        }
        // Clearing the id in the else branch matters because mJoin is reused; without it, a user
        // picked earlier would keep filtering later requests.
        if(user != null){
            mJoin.setXs002UserId(user.getId());
        }else {
            mJoin.setXs002UserId(null);
        }
        if (isShowLoading){
            getView().showLoading(true);
        }
        addDisposable(JndSaleApi.getBrowseOrderPageByXS003(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading){
                    getView().showLoading(false);
                }
                ResponseData<OrderListBean> rd = new ResponseData<>(response.body(), OrderListBean.class);
                // The first page drops the old rows before adding, so a refresh replaces the list
                // instead of appending to it. This happens before the code check, so a failed
                // first-page response leaves an empty list, which handleTableData reports with
                // setLoadStatus(3).
                if(mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if(rd.getCode() == 200 && rd.getData() != null){
                    if(rd.getData().getOrders() != null){
                        int total = rd.getData().getTotal();
                        mLoadMoreHelper.addData(rd.getData().getOrders(), total, keyWord);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    }else {
                        // A null order list changes the view only on the first page; on later
                        // pages the rows already shown stay.
                        if(mLoadMoreHelper.getPageNumber() == 1){
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                }else {
                    // On a non-200 code or missing data, the existing rows are redrawn and the
                    // count of those rows is shown as the total instead of a server total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
                // Users are requested only from the success path of the order request, so both
                // loads run in sequence, each with its own loading indicator.
                if(isGetUser){
                    getUsers();
                }
            }
        }));
    }

    /**
     * Loads the users with role code XS002 into the view; a failed or missing list sets an empty
     * list, and an empty but valid list also shows a message.
     */
    private void getUsers(){
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS002(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserListBean> rd = new ResponseData<>(response.body(), UserListBean.class);
                if(rd.getCode() == 200 && rd.getData() != null && rd.getData().getUsers() != null){
                    getView().setUsers(rd.getData().getUsers());
                    if(rd.getData().getUsers().size() == 0){
                        getView().showMessage("暂无数据");
                    }
                }else {
                    getView().setUsers(new ArrayList<User>());
                }
            }
        }));
    }

    /**
     * Renumbers and renders the whole list; on an empty list it only sets load status 3 and no
     * table is shown.
     */
    private void handleTableData(List<Order> list){
        if(list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        // Each row is initialised and gets a 1-based sort value from its list position, so after a
        // second page is appended to a first page of 20 rows, the first new row is numbered 21.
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
        // c0 keeps its default width; the other widths are fixed values.
        c1.setWidth(126);
        c2.setWidth(208);
        c3.setWidth(119);
        c4.setWidth(91);
        c5.setWidth(88);
        c6.setWidth(88);
        c7.setWidth(84);
        c8.setWidth(76);
        c9.setWidth(75);
        // The status cell is drawn in baseYellow when its text equals "未审核" and in textColor
        // otherwise, with both colors resolved through SkinUtil for the current skin.
        c9.setDrawFormat(new TextColorDrawFormat<Object>(){
            @Override
            public int getColor(Object t, String value, int position) {
                if("未审核".equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }else
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        // Operation buttons with the value "详情" use buttonBgColor, and every other value uses
        // fillColor.
        c10.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                if("详情".equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });
        // position is the row index in list, which in every call here is
        // mLoadMoreHelper.getList(), so it matches the index that getListByChange later uses.
        c10.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putLong("id", list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                // "继续" opens the update screen and any other value opens the detail screen; both
                // receive the order id under the key "id".
                if("继续".equals(value)){
                    getView().jumpOrderUpdate(mBundle);
                }else {
                    getView().jumpOrderDetail(mBundle);
                }
            }
        });
        TableData<Order> tableData = new TableData<>("", list, c0, c1, c2, c3, c4, c5, c6,c7, c8, c9, c10);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        // targetIndex不是-1表示有变动，重新请求所在页并把对应index覆盖上去，否则整表刷新
        if(targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Pages hold 20 rows: a targetIndex of 45 maps to page 45 / 20 + 1 = 3.
        final int targetPageNumber = targetIndex / 20 + 1;
        // Only the page number is changed in the shared mJoin; the other filters stay as the last
        // getOrderList set them. On a non-200 code or missing data, the callback neither redraws
        // nor posts anything.
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(JndSaleApi.getBrowseOrderPageByXS003(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<OrderListBean> rd = new ResponseData<>(response.body(), OrderListBean.class);
                if(rd.getCode() == 200 && rd.getData() != null){
                    int total = rd.getData().getTotal();
                    List<Order> orders = rd.getData().getOrders();
                    // A different total means rows were added or removed, so positions may have
                    // shifted and a full refresh is posted instead of a patch.
                    if(total != mLoadMoreHelper.getTotal()){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // Position within the fetched page; for targetIndex 45 on page 3 this is 45 -
                    // 40 = 5.
                    int idx = targetIndex - ((targetPageNumber - 1) * 20);
                    // The row is patched only when the page reaches that position and the order
                    // there still has the tapped id.
                    if(orders == null || orders.size() <= idx || orders.get(idx).getId().compareTo(targetId) != 0){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    Order targetModel = orders.get(idx);
                    // Swaps the single row into the kept list and redraws it, so rows from other
                    // pages that are already loaded stay in place.
                    mLoadMoreHelper.replace(targetModel, targetIndex);
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }
}

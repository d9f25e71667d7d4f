/*
 * Shows order pack dispose records as a paged table and handles each row's action button.
 * getOrderSubscribeList asks mLoadMoreHelper whether to load, fills the shared request mJoin,
 * calls the purchase API and passes the accumulated list to handleTableData, which numbers the
 * rows and builds the columns. A row click stores its position and id in targetIndex and targetId.
 * getListByChange later uses them to re-fetch just that row's page and patch it in place, or posts
 * a refresh event for a full reload. mJoin keeps the last keyword and status, so getListByChange
 * re-fetches with the filters of the latest list request.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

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
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetOrderPlantrawDisposePageJoin;
import com.drarovia.api.purchase.out.pack.GetOrderPackDisposePageOut;
import com.drarovia.api.purchase.out.pack.OrderPackDispose;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IOrderSubscribeManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * targetIndex stays -1 until a row button is clicked, and getListByChange treats -1 as "no known
 * row".
 */
public class OrderSubscribePresenterImpl extends BasePresenterImpl<IOrderSubscribeManagerContract.View> implements IOrderSubscribeManagerContract.Presenter {
    //更新记录的下标
    private int targetIndex = -1;
    //更新记录的ID
    private Long targetId = -1L;

    @Override
    public void getOrderSubscribeList(String mKeyWord, int status, boolean isShowLoading, boolean isRefresh) {
        // When next returns false the call ends here, before any request is sent or any loading
        // indicator is shown.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        // The page number is read after next has run, so it reflects whatever next did for a
        // refresh or a load-more call.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setStatus(status);
        mJoin.setKeyword(mKeyWord);
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndPurchaseApi.getOrderPackDisposePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData res = new ResponseData(response.body(), GetOrderPackDisposePageOut.class);
                // A first-page response clears the accumulated list before anything is added, so a
                // refresh replaces rows rather than appending them. The list is cleared even when
                // the response fails, so a failed first page reaches handleTableData with an empty
                // list and load status 3.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (res.getCode() == 200 && res.getData() != null) {
                    if (((GetOrderPackDisposePageOut) res.getData()).getOrderPackDisposes() != null) {
                        int mTotal = ((GetOrderPackDisposePageOut) res.getData()).getTotal();
                        mLoadMoreHelper.addData(((GetOrderPackDisposePageOut) res.getData()).getOrderPackDisposes(), mTotal, mKeyWord);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(mTotal);
                        handleTableData(mLoadMoreHelper.getList());
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                        getView().setTotal(0);
                    }
                } else {
                    // On a non-200 code or missing data, the rows already loaded are redrawn and
                    // their count is shown as the total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 处理表格数据
     */
    private void handleTableData(List<OrderPackDispose> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        // Each record is initialised and given a 1-based row number, because count is incremented
        // before setSort. For example, the first record gets 1.
        int count = 0;
        while (count < list.size()) {
            OrderPackDispose dispose = list.get(count);
            dispose.init();
            count++;
            dispose.setSort(count);
        }
        // The second argument names the record field each column reads, such as sort, which was
        // filled above.
        Column sort = new Column<>("序号", "sort");
        Column orderCode = new Column<>("订单号", "orderCode");
        Column orderName = new Column<>("订单名", "orderName");
        Column quantity = new Column<>("订单数量", "quantity");
        Column planFinishDate = new Column<>("申购计划完成日期", "planFinishDateStr");
        Column realityFinishDate = new Column<>("申购实际完成日期", "realityFinishDateStr");
        Column operation = new Column<>("操作", "operation");
        orderCode.setWidth(188);
        orderName.setWidth(341);
        quantity.setWidth(147);
        planFinishDate.setWidth(146);
        realityFinishDate.setWidth(144);
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // The "详情" button uses buttonBgColor and any other value uses fillColor. Both are
                // resolved through SkinUtil for the current skin.
                if ("详情".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the helper's accumulated list across all loaded pages. That is
                // why it can be stored as targetIndex for getListByChange.
                bundle.putLong("id", list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                if ("处理".equals(value)) {
                    // Only "处理" is gated by authorization for the update endpoint. Every other
                    // button value opens the detail screen.
                    if (SystemInfo.isAuthorization("/purchase-server/orderPackDispose/upOrderPackDisposeById")) {
                        getView().jumpUpdate(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    getView().jumpDetail(bundle);
                }
            }
        });
        TableData<OrderPackDispose> tableData = new TableData<>("", list, sort, orderCode, orderName, quantity, planFinishDate, realityFinishDate, operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        // 刷新全部
        if (targetIndex == -1) {
            // With no remembered row, a full table refresh is requested through EventBus.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 刷新当前页
        int mCurrentPage = targetIndex / 20 + 1;
        mJoin.setPageNumber(mCurrentPage);
        addDisposable(JndPurchaseApi.getOrderPackDisposePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData res = new ResponseData(response.body(), GetOrderPackDisposePageOut.class);
                if (res.getCode() == 200 && res.getData() != null) {
                    int mTotal = ((GetOrderPackDisposePageOut) res.getData()).getTotal();
                    List<OrderPackDispose> list = ((GetOrderPackDisposePageOut) res.getData()).getOrderPackDisposes();
                    // 总数有变化，直接全部刷新
                    if (mTotal != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // 根据targetIndex + mCurrentPage 判断ID是否变化
                        int index = targetIndex - (mCurrentPage - 1) * 20;
                        // The row is replaced in place only if the same id still sits at that
                        // offset. A shifted order triggers a full refresh instead.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            OrderPackDispose pack = list.get(index);
                            mLoadMoreHelper.replace(pack, targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        } else {
                            // 最终都刷新的直接刷新
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Holds the accumulated rows, page number and total that both request paths read and update.
     */
    private LoadMoreHelper<OrderPackDispose> mLoadMoreHelper = new LoadMoreHelper<>();
    private GetOrderPlantrawDisposePageJoin mJoin = new GetOrderPlantrawDisposePageJoin();
}

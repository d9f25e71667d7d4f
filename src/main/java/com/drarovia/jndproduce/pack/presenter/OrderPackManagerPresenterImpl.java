/*
 * Drives a paged, filterable table of order-packaging records for the view. getPackOrderList
 * fetches one page using the shared request object mJoin and the paging state in mLoadMoreHelper.
 * handleTableData then numbers the accumulated rows, builds the columns and hands the table to the
 * view, and setTableForm attaches the coloured action buttons and their click handling. A click
 * records the row's index and id, which getListByChange later uses to re-fetch only the page
 * holding that row and patch it in place. When it cannot patch, it posts a full refresh event
 * instead.
 */
package com.drarovia.jndproduce.pack.presenter;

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
import com.drarovia.api.annotate.produce.AllowPackagingStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.OrderPackaging;
import com.drarovia.api.produce.pack.in.GetOrderPackagingPageJoin;
import com.drarovia.api.produce.pack.out.GetOrderPackagingPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IOrderPackManagerContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @decs: OrderPackManagerPresenterImpl
 */

public class OrderPackManagerPresenterImpl extends BasePresenterImpl<IOrderPackManagerContract.View> implements IOrderPackManagerContract.Presenter {

    /**
     * Position in the accumulated list of the row whose action button was last clicked. The value
     * -1 means no row has been clicked, which makes getListByChange ask for a full refresh.
     */
    private int targetIndex = -1;
    /**
     * Id of that same row, compared against the re-fetched record so a patch only lands on the row
     * that was clicked.
     */
    private Long targetId = -1L;

    /**
     * Holds every row loaded so far across pages, together with the page number and the total that
     * the paging checks use.
     */
    private LoadMoreHelper<OrderPackaging> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * Reused for every request, so getListByChange re-queries with the keyword, type and status
     * set by the last list load and changes only the page number.
     */
    private GetOrderPackagingPageJoin mJoin = new GetOrderPackagingPageJoin();


    @Override
    public void getPackOrderList(final boolean isRefresh, final boolean isShowLoading, int type, int status, final String mKeyword) {

        // When the helper reports no page to fetch for this call, nothing is requested and the
        // view is left as it is.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }

        mJoin.setKeyword(mKeyword);
        mJoin.setOrderType(type);
        mJoin.setPackagingStatus(status);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());

        addDisposable(JndProduceApi.getOrderPackagingPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {


                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetOrderPackagingPageOut> data = new ResponseData<>(response.body(), GetOrderPackagingPageOut.class);

                // Page 1 replaces the rows rather than appending to them. The old rows are dropped
                // before any new ones are added, even when the response then turns out to be an
                // error.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }

                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getOrderPackagings() != null) {

                        int total = data.getData().getTotal();

                        mLoadMoreHelper.addData(data.getData().getOrderPackagings(), total, mKeyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // An empty result only changes the view on page 1, setting load status 3
                        // with a zero total. An empty later page leaves the rows already shown.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a non-200 code or missing data, the rows already held are redrawn and
                    // their count is shown as the total. A failed first page, whose list was
                    // cleared above, therefore ends with a total of 0 and load status 3.
                    handleTableData(mLoadMoreHelper.getList());
                    int total = mLoadMoreHelper.getList().size();
                    getView().setTotal(total);
                }
            }
        }));
    }

    /**
     * An empty list only sets load status 3 and returns, so no table is passed to the view in that
     * case.
     */
    private void handleTableData(List<OrderPackaging> list) {

        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        // Sort numbers run 1..n over the whole accumulated list, so later pages continue the
        // count: 20 loaded rows followed by 5 more are numbered 21 to 25.
        int sort = 0;
        OrderPackaging orderPackaging;
        for (int index = 0; index < list.size(); index++) {
            orderPackaging = list.get(index);
            orderPackaging.init();
            orderPackaging.setSort(++sort);
        }


        Column<String> sortA = new Column<>("序号", "sort");
        Column<String> orderCodeA = new Column<>("订单号", "orderCode");
        Column<String> orderNameA = new Column<>("订单名", "orderName");
        Column<Integer> quantityA = new Column<>("订单数量", "quantity");
        Column<Integer> spareQuantityA = new Column<>("备用数量", "spareQuantity");
        Column<String> typeA = new Column<>("订单类型", "typeStr");
        Column<String> packagingPlanCompleteDateA = new Column<>("包装计划完成日期", "packagingPlanDateStr");
        Column<String> packagingStatusA = new Column<>("包装状态", "packingStatusStr");
        Column<String> packagingRealCompleteDateA = new Column<>("包装实际完成日期", "packagingRealDateStr");
        Column<String> operation = new Column<>("操作", "operation");

        orderCodeA.setWidth(126);
        orderNameA.setWidth(221);
        quantityA.setWidth(92);
        spareQuantityA.setWidth(87);
        typeA.setWidth(83);
        packagingPlanCompleteDateA.setWidth(139);
        packagingStatusA.setWidth(82);
        packagingRealCompleteDateA.setWidth(127);

        setTableForm(list, operation);

        TableData<OrderPackaging> tableData = new TableData<OrderPackaging>("", list, sortA, orderCodeA, orderNameA, quantityA, spareQuantityA, typeA, packagingPlanCompleteDateA
                , packagingStatusA, packagingRealCompleteDateA, operation);

        getView().showTable(tableData);
    }

    private void setTableForm(final List<OrderPackaging> list, Column<String> operation) {
        // Each row's button colour is chosen as follows. Rows whose allow status is NOT_ALLOW are
        // drawn in the disabled colour. Otherwise the detail label gets the normal button colour.
        // Any other label gets the fill colour only when the user holds the add-packaging
        // permission, and the disabled colour when not.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int index) {
                if (list.get(index).getAllowPackagingStatus().intValue() == AllowPackagingStatus.NOT_ALLOW.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                } else {
                    if ("详   情".equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        if (SystemInfo.isAuthorization("/production-server/packagingInfo/addPackagingInfo")) {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                        } else {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                        }
                    }
                }
            }
        });


        operation.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, Object o, int position) {
                // Clicks on NOT_ALLOW rows are ignored, matching their disabled colour, and they
                // leave targetIndex unchanged.
                if (list.get(position).getAllowPackagingStatus().intValue() == AllowPackagingStatus.NOT_ALLOW.status) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());

                // The row is recorded before either branch, so getListByChange can re-fetch it
                // later even if the permission check below then refuses.
                targetIndex = position;
                targetId = list.get(targetIndex).getId();

                // Only the 去包装 label leads to packing and needs the add-packaging permission.
                // Every other label opens the detail screen with the same id.
                if ("去包装".equals(value)) {

                    if (!SystemInfo.isAuthorization("/production-server/packagingInfo/addPackagingInfo")) {
                        getView().showMessage("暂无权限");
                        return;
                    }

                    getView().jumpPack(bundle);
                } else {
                    getView().jumpDetail(bundle);
                }
            }
        });
    }

    @Override
    public void getListByChange() {

        // With no recorded row there is nothing to patch, so a full table refresh event is posted
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Locates the page holding the recorded row, assuming a page size of 20. For example,
        // targetIndex 45 gives page 45/20+1 = 3, and the row's offset on that page is 45 - 2*20 =
        // 5.
        final int pageNumber = (int) targetIndex / 20 + 1;
        mJoin.setPageNumber(pageNumber);

        addDisposable(JndProduceApi.getOrderPackagingPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResponseData<GetOrderPackagingPageOut> data = new ResponseData<>(response.body(), GetOrderPackagingPageOut.class);
                // A non-200 code or missing data changes nothing and posts no event.
                if (data.getCode() == 200 && data.getData() != null) {

                    int total = data.getData().getTotal();
                    List<OrderPackaging> list = data.getData().getOrderPackagings();

                    // A changed total means rows were added or removed and indexes may have
                    // shifted, so the whole table is reloaded instead of patched.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int postTarget = targetIndex - (pageNumber - 1) * 20;
                        // The patch needs the page to reach the offset and the record there to
                        // carry the recorded id. Anything else falls back to a full refresh.
                        if (list != null && list.size() > postTarget && list.get(postTarget).getId().compareTo(targetId) == 0) {
                            OrderPackaging orderPackaging = list.get(postTarget);

                            // Replaces the row at its position in the accumulated list, then
                            // redraws the whole list so the sort numbers stay consecutive.
                            mLoadMoreHelper.replace(orderPackaging, targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }


}

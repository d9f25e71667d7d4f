/*
 * Presents a paged table of purchase orders and keeps it current after a row's detail screen is
 * opened. getPurchaseList fills one shared query object with page, keyword and status filters,
 * sends it, and feeds each response into the load-more helper; handleTableData then turns the
 * helper's accumulated list into table columns for the view. Clicking a row's operation button
 * records that row's position and id. getListByChange later reuses the same query object to reload
 * only that row's page, then either swaps the row in place or posts an event asking for a full
 * refresh.
 */
package com.drarovia.purchase.material.orderpurchase.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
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
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetPlantrawApplyPageJoin;
import com.drarovia.api.purchase.out.GetPlantrawOrderPageOut;
import com.drarovia.api.purchase.out.PlantrawOrder;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IOrderPurchaseManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 采购订单
 */
public class OrderPurchasePresenterImpl extends BasePresenterImpl<IOrderPurchaseManager.View> implements IOrderPurchaseManager.Presenter {

    /**
     * Position in the accumulated list of the row whose operation button was last clicked; -1
     * means none yet, which sends getListByChange straight to a full refresh.
     */
    private int targetIndex = -1;
    /**
     * Id of that same row, checked against the reloaded page to confirm the remembered position
     * still points at the same order.
     */
    private Long targetId = -1L;
    /**
     * Shared request parameters; getListByChange sets only the page number, so it reloads with
     * whatever keyword and status filters the last getPurchaseList call left here.
     */
    private GetPlantrawApplyPageJoin mJoin = new GetPlantrawApplyPageJoin();
    /**
     * Holds the page counter, the rows gathered across pages and the last total, which
     * getPurchaseList, handleTableData and getListByChange all read.
     */
    private LoadMoreHelper<PlantrawOrder> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * Rebuilds every column over the whole accumulated list, not just the newest page, so it runs
     * again after each load or in-place replacement.
     */
    private void handleTableData(final List<PlantrawOrder> list) {
        // An empty list gives the view a null table rather than one with no rows.
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }
        // Numbers rows 1..n over the full list, so the sort column keeps counting across pages;
        // e.g. with 20 rows already loaded, the next page's first row shows 21.
        for (int i = 0; i < list.size(); i++) {
            PlantrawOrder plantrawApply = list.get(i);
            plantrawApply.init();
            plantrawApply.setSort(i + 1);
        }
        Column sort = new Column<>("序号", "sort");
        Column code = new Column<>("采购订单编号", "code");
        Column supplierCode = new Column<>("供应商编号", "supplierCode");
        Column supplierName = new Column<>("供应商名称", "supplierName");
        Column createDate = new Column<>("下单日期", "createDateStr");
        Column planDate = new Column<>("计划回齐日期", "planDateStr");
        Column putStatus = new Column<>("回料状态", "putStatusStr");
        Column checkStatus = new Column<>("状态", "checkStatusStr");
        Column editUser = new Column<>("采购员", "editUserName");
        Column operation = new Column<>("操作", "operation");

        // Fixed widths; the sort and operation columns keep the table's default width.
        code.setWidth(124);
        supplierCode.setWidth(133);
        supplierName.setWidth(239);
        createDate.setWidth(102);
        planDate.setWidth(104);
        putStatus.setWidth(90);
        checkStatus.setWidth(85);
        editUser.setWidth(90);

        // Compares the plan date's day start with today's: a date before today gets fillColor,
        // today or later gets textColor. For example, yesterday's plan date is highlighted and
        // today's is not.
        planDate.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                // Looks the row up by position in the captured list, so the colors rely on table
                // rows staying in the same order as that list.
                PlantrawOrder plantrawOrder = list.get(position);
                if (DateUtil.getStartDate(plantrawOrder.getPlanDate()) <= DateUtil.getStartDate(System.currentTimeMillis())) {
                    if (DateUtil.getStartDate(plantrawOrder.getPlanDate()) != DateUtil.getStartDate((Long) System.currentTimeMillis())) {
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)
                        );
                    }
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                    );
                } else {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                    );
                }
            }
        });

        // "已审核" gets textColor, "未审核" fillColor, "作废" baseRed, and any other value falls back to
        // textColor.
        checkStatus.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("已审核".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                    );
                } else if ("未审核".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)
                    );
                } else if ("作废".equals(value)) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)
                    );
                }
                return ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                );
            }
        });

        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor)
                );
            }
        });

        // Remembers which row was opened before navigating, so getListByChange can refresh just
        // that row on return.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, final String value, Object o, final int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                getView().jumpDetail(bundle);
            }
        });

        TableData<PlantrawOrder> data = new TableData<>("", list, sort, code,
                supplierCode, supplierName, createDate,
                planDate, putStatus, checkStatus,
                editUser, operation);
        getView().showTable(data);
    }

    @Override
    public void getPurchaseList(String keyWord, int putStatus, int checkStatus, boolean isShowLoading, boolean action) {
        // The load-more helper decides from action whether a request is made; when next() returns
        // false nothing is sent and the view is left unchanged.
        if (!mLoadMoreHelper.next(action)) {
            return;
        }
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setKeyword(keyWord);
        mJoin.setPutStatus(putStatus);
        mJoin.setCheckStatus(checkStatus);
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndPurchaseApi.getPlantrawOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetPlantrawOrderPageOut> data = new ResponseData<>(response.body(), GetPlantrawOrderPageOut.class);
                // On page one the old rows are dropped before adding, so a reload replaces the
                // list rather than appending; this runs even when the response is an error.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPlantrawOrders() != null) {
                        int total = data.getData().getTotal();
                        mLoadMoreHelper.addData(data.getData().getPlantrawOrders(), total, keyWord);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A missing order list only changes the view on page one, where it sets
                        // load status 3, stops further loading and shows a zero total; on later
                        // pages the rows already shown stay.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a non-200 code or missing data the table is redrawn from whatever is
                    // still held, which is empty on page one since it was just cleared. The shown
                    // total falls back to that row count.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * Reloads only the page holding the last opened row and replaces that row in place;
     * asks for a full refresh when the list has changed in the meantime.
     */
    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Treats pages as 20 rows to find the opened row. With targetIndex 45, page (45 / 20) + 1
        // = 3 is requested, and the row is expected at 45 - 2 * 20 = 5 within it.
        final int targetPageNumber = (targetIndex / 20) + 1;
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(JndPurchaseApi.getPlantrawOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPlantrawOrderPageOut> data = new ResponseData<>(response.body(), GetPlantrawOrderPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<PlantrawOrder> list = data.getData().getPlantrawOrders();
                    // A changed total means rows were added or removed since loading, so stored
                    // positions no longer line up and a full refresh is requested instead.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (targetPageNumber - 1) * 20;
                        // The swap happens only if the page has a row at that slot and it still
                        // carries the remembered id; otherwise a full refresh is posted. A non-200
                        // response leaves the table untouched.
                        if (list == null || list.size() <= index || list.get(index).getId().compareTo(targetId) != 0) {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            PlantrawOrder replaceData = list.get(index);
                            mLoadMoreHelper.replace(replaceData, targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        }
                    }
                }
            }
        }));
    }
}

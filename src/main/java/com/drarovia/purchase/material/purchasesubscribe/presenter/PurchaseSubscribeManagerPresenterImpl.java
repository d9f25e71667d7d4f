/*
 * Loads pages of material purchase requests for the buyer view, keeps every loaded row in a paging
 * helper, and rebuilds a ten-column table from all of those rows after each load.
 * getStoreSubscribeList fills one shared query object with the page number and filters, sends it,
 * and merges the result into the helper. Each row gets a colored return-status cell and an action
 * button. A button click records the row's index and id before the view opens details.
 * getListByChange later uses those two fields to re-fetch only the page that holds that row,
 * assuming 20 rows per page, and swap the row in place; when totals or ids no longer match it
 * posts a full refresh event instead.
 */
package com.drarovia.purchase.material.purchasesubscribe.presenter;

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
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetPlantrawApplyPageJoin;
import com.drarovia.api.purchase.out.GetPlantrawApplyPageOut;
import com.drarovia.api.purchase.out.PlantrawApply;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.purchasesubscribe.contract.IPurchaseSubscribeManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseSubscribeManagerPresenterImpl extends BasePresenterImpl<IPurchaseSubscribeManagerContract.View> implements IPurchaseSubscribeManagerContract.Presenter {
    /**
     * -1 means no row has been opened from this table, so getListByChange only posts a refresh
     * event; the click listener sets it to the clicked row's position.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;
    /**
     * One query object is shared by both requests, so getListByChange reuses the keyword and
     * status filters of the last list request and overwrites only the page number.
     */
    private GetPlantrawApplyPageJoin mJoin;
    private LoadMoreHelper<PlantrawApply> mLoadMoreHelper;

    public PurchaseSubscribeManagerPresenterImpl() {
        this.mJoin = new GetPlantrawApplyPageJoin();
        this.mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getStoreSubscribeList(final String mKeyword, int purchaseStatus, int putStatus, final boolean isShowLoading, boolean isRefresh) {
        // When the helper's next call returns false nothing is sent and the loading indicator is
        // not touched; otherwise the helper's page number is the one requested.
        if (!this.mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        this.mJoin.setPageNumber(this.mLoadMoreHelper.getPageNumber());
        this.mJoin.setKeyword(mKeyword);
        this.mJoin.setPutStatus(putStatus);
        this.mJoin.setPurchaseStatus(purchaseStatus);
        if (isShowLoading) {
            getView().showLoading(true);
        }
        this.addDisposable(JndPurchaseApi.getPlantrawApplyPagByBuyer(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is hidden before the response code is checked, so it also
                // goes away on error responses.
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetPlantrawApplyPageOut> data = new ResponseData<>(response.body(), GetPlantrawApplyPageOut.class);
                // The list is cleared for page 1 before the code is checked, so a failed refresh
                // leaves it empty; the error branch then draws no table and reports a total of 0.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPlantrawApplys() != null) {
                        int total = data.getData().getTotal();
                        // After the rows are merged, isNoMore drives the load-more state and the
                        // server total is shown, not the loaded count.
                        mLoadMoreHelper.addData(data.getData().getPlantrawApplys(), total, mKeyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A null row list on a later page leaves the view unchanged; only on the
                        // first page is the empty state reported.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // For a non-200 code or missing data, the rows already loaded are redrawn and
                    // their count is shown as the total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 对列表数据进行处理及构造
     */
    private void handleTableData(final List<PlantrawApply> list) {
        // The batch button starts disabled and is enabled in the loop below only if some row is
        // still purchasable.
        getView().setButtonEnable(false);
        // With no rows no columns are built and the view gets a null table.
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }
        // The second argument of each column names the PlantrawApply field it reads; sort and
        // operation are filled in by the loop below.
        final Column sort = new Column<>("序号", "sort");
        final Column purchaseCode = new Column<>("申购单号", "code");
        Column purchaseDate = new Column<>("申购日期", "applyDateStr");
        Column applyName = new Column<>("申购人", "applyUserName");
        Column planDate = new Column<>("计划回齐日期", "planDateStr");
        Column realDate = new Column<>("实际回齐日期", "realDateStr");
        Column orderCode = new Column<>("订单号", "orderCode");
        Column orderName = new Column<>("订单名", "orderName");
        Column putStatus = new Column<>("回料状态", "putStatusStr");
        Column purchase = new Column<>("操作", "operation");

        purchaseCode.setWidth(139);
        purchaseDate.setWidth(102);
        applyName.setWidth(88);
        planDate.setWidth(102);
        realDate.setWidth(102);
        orderCode.setWidth(128);
        orderName.setWidth(221);
        putStatus.setWidth(85);

        // Text that equals the fully-returned status is drawn in textColor, and any other status
        // in fillColor.
        putStatus.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object cell, String value, int position) {
                if ("已回齐".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                }
            }
        });


        // Detail buttons use the normal button color; purchase buttons look active only when the
        // user holds the add-order permission, otherwise they use the disabled color.
        purchase.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int position) {

                if ("详情".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else if (SystemInfo.isAuthorization("/purchase-server/plantrawOrder/addPlantrawOrder")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });

        purchase.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // This is the same check as the button color, so a grey purchase button shows a
                // no-permission message instead of opening anything.
                if (SystemInfo.isAuthorization("/purchase-server/plantrawOrder/addPlantrawOrder") || "详情".equals(value)) {
                    Bundle bundle = new Bundle();
                    // position indexes the list passed to this call, which is the same list the
                    // table is built from.
                    bundle.putLong("id", list.get(position).getId());
                    bundle.putBoolean("is_purchase", true);
                    // These two values are what getListByChange later uses to find and refresh
                    // this row.
                    targetIndex = position;
                    targetId = list.get(position).getId();
                    getView().jumpDetail(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            }
        });


        // init runs on every row, including rows kept from earlier pages. sort numbers rows from 1
        // across all loaded pages, so the 23rd row shows 23. Status 2 gets a details button; any
        // other status gets a purchase button and enables the batch button.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).init();
            list.get(i).setSort(i + 1);
            if (list.get(i).getPurchaseStatus() == 2) {
                list.get(i).setOperation("详情");
            } else {

                list.get(i).setOperation("采购");
                getView().setButtonEnable(true);
            }
        }
        final TableData<PlantrawApply> table = new TableData<>("", list,
                sort, purchaseCode, purchaseDate, applyName, planDate,
                realDate, orderCode, orderName, putStatus, purchase);
        getView().showTable(table);
    }

    @Override
    public void getListByChange() {
        // With no opened row there is nothing to patch, so the whole list is asked to refresh.
        if(targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // The page is derived from the stored position with 20 rows per page: targetIndex 45 gives
        // page 45/20+1 = 3, and the offset below is 45-40 = 5.
        int pageNumber = targetIndex / 20 + 1;
        this.mJoin.setPageNumber(pageNumber);
        this.addDisposable(JndPurchaseApi.getPlantrawApplyPagByBuyer(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPlantrawApplyPageOut> data = new ResponseData<>(response.body(), GetPlantrawApplyPageOut.class);
                // A non-200 reply or missing data does nothing here: the table is neither patched
                // nor refreshed.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<PlantrawApply> list = data.getData().getPlantrawApplys();
                    // A changed total means rows may have shifted, so the stored position can't be
                    // trusted.
                    if(total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (pageNumber - 1) * 20;
                        // The row is patched only when the same id still sits at that offset; a
                        // missing or shifted row falls back to a full refresh.
                        if(list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            PlantrawApply data1 = list.get(index);
                            // Only the helper's copy is replaced; the whole table is then rebuilt,
                            // which also recomputes sort numbers and button states.
                            mLoadMoreHelper.replace(data1, targetIndex);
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

/*
 * Loads a paged, filterable list of PlantrawApply records and shows it as a table with coloured
 * status columns and an action button. getStoreSubscribeList copies the keyword and three status
 * filters into one shared GetPlantrawApplyPageJoin. It then lets LoadMoreHelper pile up the pages,
 * and handleTableData rebuilds the table from the whole list. A button click records the row's
 * position and id and opens either an edit screen or a detail screen, depending on checkStatus and
 * permission. getListByChange later re-requests that row's page with the same stored filters,
 * replaces the row if it still matches, and otherwise posts a full refresh event.
 */
package com.drarovia.purchase.material.storesubscribe.presenter;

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
import com.drarovia.purchase.material.storesubscribe.contract.IStoreSubscribeManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreSubscribeManagerPresenterImpl extends BasePresenterImpl<IStoreSubscribeManagerContract.View> implements IStoreSubscribeManagerContract.Presenter {

    /**
     * Holds the filters of the last getStoreSubscribeList call; getListByChange reuses them and
     * changes only the page number.
     */
    private GetPlantrawApplyPageJoin mJoin;
    private LoadMoreHelper<PlantrawApply> mLoadMoreHelper;
    /**
     * Position and id of the last row whose button was pressed; -1 means none, so getListByChange
     * just posts a refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    public StoreSubscribeManagerPresenterImpl() {
        super();
        mJoin = new GetPlantrawApplyPageJoin();
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getStoreSubscribeList(String keyword, int checkStatus, int purchaseStatus, int putStatus, boolean isShowLoading, boolean isLoadMore) {

        // When the helper refuses the next page for this isLoadMore, no request is made and mJoin
        // is left unchanged.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        // Every filter is rewritten on each call, so a page number left in mJoin by
        // getListByChange is overwritten here.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setCheckStatus(checkStatus);
        mJoin.setKeyword(keyword);
        mJoin.setPurchaseStatus(purchaseStatus);
        mJoin.setPutStatus(putStatus);
        // Showing and hiding the loading indicator are both tied to isShowLoading, so a silent
        // refresh or load-more never touches it.
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndPurchaseApi.getPlantrawApplyPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetPlantrawApplyPageOut> data = new ResponseData<>(response.body(), GetPlantrawApplyPageOut.class);
                // Page 1 clears the rows held so far, so a new filter or refresh replaces the list
                // instead of appending to it.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPlantrawApplys() != null) {
                        int total = data.getData().getTotal();
                        // New rows go into the helper's list, and the table is rebuilt from the
                        // whole list.
                        mLoadMoreHelper.addData(data.getData().getPlantrawApplys(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // Only an empty first page shows load status 3, no more data and a total
                        // of 0; an empty later page keeps the current rows.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // When the code is not 200 or there is no data, the rows already held are
                    // redrawn and the total shows their count.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    @Override
    public void getListByChange() {
        // Reloads only the page holding the last clicked row, assuming 20 rows per page:
        // targetIndex 23 gives pageNumber 2 and offset 23 - 20 = 3 on that page.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        } else {
            int pageNumber = targetIndex / 20 + 1;
            mJoin.setPageNumber(pageNumber);
            addDisposable(JndPurchaseApi.getPlantrawApplyPage(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetPlantrawApplyPageOut> data = new ResponseData<>(response.body(), GetPlantrawApplyPageOut.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        int currentTotal = data.getData().getTotal();
                        List<PlantrawApply> currentStoreSubscribeBeans = data.getData().getPlantrawApplys();
                        // If the server total differs from the helper's total, rows may have
                        // moved, so a full refresh is posted instead.
                        if (currentTotal != mLoadMoreHelper.getTotal()) {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            int oldTarget = targetIndex - 20 * (pageNumber - 1);
                            // The row is patched only if the offset exists and the row there has
                            // the same id; a shorter page or a different id posts a full refresh.
                            if (currentStoreSubscribeBeans != null && currentStoreSubscribeBeans.size() > oldTarget
                                    && currentStoreSubscribeBeans.get(oldTarget).getId().compareTo(targetId) == 0) {
                                PlantrawApply currentStoreSubscribeBean = currentStoreSubscribeBeans.get(oldTarget);
                                mLoadMoreHelper.replace(currentStoreSubscribeBean, targetIndex);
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


    /**
     * Turns the held rows into the table; an empty list sends null to the view so the table shows
     * nothing.
     */
    private void handleTableData(List<PlantrawApply> storeSubscribeBeans) {
        if (storeSubscribeBeans.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < storeSubscribeBeans.size(); i++) {
            // Each row's init runs before its 1-based sort number is set; numbering covers all
            // loaded pages, not just the last one.
            storeSubscribeBeans.get(i).init();
            storeSubscribeBeans.get(i).setSort(i + 1);
        }
        // Each column binds its header to the row field named by its second argument.
        Column sort = new Column<>("序号", "sort");
        Column code = new Column<>("申购单号", "code");
        Column typeStr = new Column<>("申购类型", "typeStr");
        Column planDateSrt = new Column<>("计划回齐日期", "planDateStr");
        Column realDateStr = new Column<>("实际回齐日期", "realDateStr");
        Column orderCode = new Column<>("订单号", "orderCode");
        Column orderName = new Column<>("订单名", "orderName");
        Column applyUserName = new Column<>("申购人", "applyUserName");
        Column checkStatusStr = new Column<>("审核状态", "checkStatusStr");
        Column purchaseStatusStr = new Column<>("采购状态", "purchaseStatusStr");
        Column putStatusStr = new Column<>("回料状态", "putStatusStr");
        Column operation = new Column<>("操作", "operation");

        code.setWidth(123);
        typeStr.setWidth(84);
        planDateSrt.setWidth(96);
        realDateStr.setWidth(96);
        orderCode.setWidth(115);
        orderName.setWidth(170);
        applyUserName.setWidth(91);
        checkStatusStr.setWidth(67);
        purchaseStatusStr.setWidth(67);
        putStatusStr.setWidth(67);


        // Review status "作废" (void) is drawn in baseRed, and every other value in the normal text
        // colour.
        checkStatusStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("作废".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });

        // Only "全部采购" (all purchased) uses the normal text colour; every other purchase status
        // uses fillColor.
        purchaseStatusStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("全部采购".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                }
            }
        });

        // Only "已回齐" (fully returned) uses the normal text colour; every other return status uses
        // fillColor.
        putStatusStr.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("已回齐".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                }
            }
        });

        // Button colour for each row: checkStatus 0 with update permission gives fillColor,
        // checkStatus 0 without permission gives buttonDisableColor, and any other checkStatus
        // gives buttonBgColor.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int row) {
                if (storeSubscribeBeans.get(row).getCheckStatus() == 0) {
                    if (SystemInfo.isAuthorization("/purchase-server/plantrawApply/updatePlantrawApplyById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // Position and id are recorded before the permission check, so even a refused
                // click changes which row getListByChange reloads.
                targetIndex = position;
                targetId = storeSubscribeBeans.get(position).getId();
                // Unreviewed rows open the edit screen under key "subscribe_id" when the update
                // path is authorized, and otherwise show a no-permission message.
                if (storeSubscribeBeans.get(position).getCheckStatus() == 0) {
                    if (SystemInfo.isAuthorization("/purchase-server/plantrawApply/updatePlantrawApplyById")) {
                        bundle.putLong("subscribe_id", storeSubscribeBeans.get(position).getId());
                        getView().jumpEdit(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    // All other rows open the detail screen, whose bundle uses the key "id"
                    // instead.
                    bundle.putLong("id", storeSubscribeBeans.get(position).getId());
                    getView().jumpDetail(bundle);
                }
            }
        });

        // The column order here is the order shown on screen.
        TableData<PlantrawApply> tableData = new TableData<PlantrawApply>("", storeSubscribeBeans, sort, code, typeStr, planDateSrt, realDateStr
                , orderCode, orderName, applyUserName, checkStatusStr, purchaseStatusStr, putStatusStr, operation);
        getView().showTable(tableData);
    }


}

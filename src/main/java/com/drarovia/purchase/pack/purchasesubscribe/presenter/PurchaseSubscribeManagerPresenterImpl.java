/*
 * Loads the buyer's pack purchase applications page by page, shows them as a table, and can
 * refresh a single row after a detail screen reports a change. getStoreSubscribeList fills the
 * shared query object mJoin and adds the response to the list kept by mLoadMoreHelper.
 * handleTableData turns that whole list into table columns for the view, and its click listener
 * records which row was opened in targetIndex and targetId. getListByChange reuses mJoin, so the
 * last keyword and status filters still apply, to fetch only the page holding that row. It patches
 * the row in place, or posts a FragmentTableRefreshEvent when the totals or the row's id no longer
 * match.
 */
package com.drarovia.purchase.pack.purchasesubscribe.presenter;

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
import com.drarovia.api.purchase.out.pack.GetPackApplyPageByBuyerOut;
import com.drarovia.api.purchase.out.pack.PackApply;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.purchasesubscribe.contract.IPurchaseSubscribeManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseSubscribeManagerPresenterImpl extends BasePresenterImpl<IPurchaseSubscribeManagerContract.View>
        implements IPurchaseSubscribeManagerContract.Presenter {

    /**
     * Index into the whole accumulated list, taken from the table click; -1 means no row has been
     * opened yet, which getListByChange checks first.
     */
    private int targetIndex = -1; //当前点击的table的下标
    private Long targetId = -1L; //当前点击的table的id

    /**
     * Shared by both requests, so the filters set by getStoreSubscribeList are still in effect
     * when getListByChange runs.
     */
    private GetPlantrawApplyPageJoin mJoin = new GetPlantrawApplyPageJoin();

    private LoadMoreHelper<PackApply> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getStoreSubscribeList(String mKeyword, int purchaseStatus, int putStatus, boolean isShowLoading, boolean isLoadMore) {
        // The helper decides whether another page may be requested and which page number it is; a
        // false result sends no request and leaves mJoin unchanged.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setKeyword(mKeyword);
        mJoin.setPutStatus(putStatus);
        mJoin.setPurchaseStatus(purchaseStatus);
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(JndPurchaseApi.getPackApplyPageByBuyer(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading((false));
                }
                ResponseData<GetPackApplyPageByBuyerOut> data = new ResponseData<>(response.body(), GetPackApplyPageByBuyerOut.class);
                // The list is cleared only once the first page's response arrives, so a refresh or
                // new filter replaces the rows while later pages append to them.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPackApplys() != null) {
                        int total = data.getData().getTotal();
                        mLoadMoreHelper.addData(data.getData().getPackApplys(), total, mKeyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                        getView().setTotal(0);
                    }
                } else {
                    // A non-200 code or missing data redraws whatever the helper still holds,
                    // which is empty after a first-page clear, and shows its size as the total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    private void handleTableData(final List<PackApply> list) {
        // The title button is disabled first and re-enabled only if at least one row gets the
        // purchase action below; an empty list shows no table and leaves it disabled.
        getView().setButtonEnable(false);
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PackApply item = list.get(i);
            item.init();
            // One-based row number for the 序号 column; the third item gets sort 3.
            item.setSort(i + 1);
            // Status 2 is what the manager fragment sends for its 全部采购 tab. Rows not yet fully
            // purchased get 采购 when the user holds the addPackOrder authorization; all other rows
            // get 详情.
            if (item.getPurchaseStatus() != 2 && SystemInfo.isAuthorization("/purchase-server/packOrder/addPackOrder")) {
                item.setOperation("采购");
                getView().setButtonEnable(true);
            } else {
                item.setOperation("详情");
            }
        }
        Column number = new Column<>("序号", "sort");
        Column code = new Column<>("申购单号", "code");
        Column applyDateStr = new Column<>("申购日期", "applyDateStr");
        Column applyUserName = new Column<>("申购人", "applyUserName");
        Column planDateStr = new Column<>("计划回齐日期", "planDateStr");
        Column realDateStr = new Column<>("实际回齐日期", "realDateStr");
        Column orderCode = new Column<>("订单号", "orderCode");
        Column orderName = new Column<>("订单名", "orderName");
        Column backStatus = new Column<>("回料状态", "putStatusStr");
        Column operation = new Column<>("操作", "operation");


        code.setWidth(139);
        applyDateStr.setWidth(102);
        applyUserName.setWidth(88);
        planDateStr.setWidth(102);
        realDateStr.setWidth(102);
        orderCode.setWidth(128);
        orderName.setWidth(221);
        backStatus.setWidth(85);

        // Rows whose return status reads 已回齐 are drawn in textColor, and every other status in
        // fillColor, both resolved through the current skin.
        backStatus.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if ("已回齐".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),
                            R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),
                            R.color.fillColor));
                }
            }
        });

        // 详情 buttons use buttonBgColor, while 采购 buttons fall to the else branch and use
        // fillColor.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String value, int position) {
                if ("详情".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                            R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                            R.color.fillColor));
                }
            }
        });

        // position indexes the list passed in, which is the helper's own list in both callers, so
        // targetIndex is an absolute index across all loaded pages.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                bundle.putBoolean("is_purchase", true);
                targetIndex = position;
                targetId = list.get(position).getId();
                getView().jumpDetail(bundle);
            }
        });


        TableData<PackApply> tableData = new TableData<>("", list, number, code, applyDateStr, applyUserName,
                planDateStr, realDateStr, orderCode, orderName, backStatus, operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            //没有点击过的条目，刷新下即可
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page: targetIndex 45 gives page 45 / 20 + 1 = 3.
        int targetPageNumber = targetIndex / 20 + 1;
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(JndPurchaseApi.getPackApplyPageByBuyer(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResponseData<GetPackApplyPageByBuyerOut> data = new ResponseData<>(response.body(),
                        GetPackApplyPageByBuyerOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<PackApply> list = data.getData().getPackApplys();
                    // Any added or removed application changes the total, which can shift row
                    // positions, so the whole list is reloaded instead.
                    if (total != mLoadMoreHelper.getTotal()) {
                        //说明总条数变了，刷新列表就行了
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    //首先找到当前的index是否跟刷新后的item一致
                    int currentTargetIndex = targetIndex - (targetPageNumber - 1) * 20;
                    // The row is patched only if the same id still sits at that offset; a
                    // reordered or filtered-out row triggers a full refresh.
                    if (list != null && list.size() > currentTargetIndex
                            && list.get(currentTargetIndex).getId().compareTo(targetId) == 0) {
                        PackApply storeSubscribe = list.get(currentTargetIndex);
                        // Replaces the row at its absolute position in the accumulated list,
                        // leaving the other loaded pages untouched.
                        mLoadMoreHelper.replace(storeSubscribe, targetIndex);
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // The whole table is rebuilt from the patched list so sort numbers, actions
                    // and button state are recomputed.
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }
}

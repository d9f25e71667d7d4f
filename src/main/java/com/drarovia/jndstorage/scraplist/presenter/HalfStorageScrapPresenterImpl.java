/*
 * Pages half-storage scrap records from JndStorageApi using a keyword and check status held as
 * presenter state; the search, text-change and status callbacks returned here update that state.
 * Each reply adds rows to a LoadMoreHelper, and the full table is rebuilt from its list with a
 * detail button per row that stores the row's position and id. getListByChange uses those to
 * refetch one page and replace that row, posting a FragmentTableRefreshEvent when it cannot match
 * it.
 */
package com.drarovia.jndstorage.scraplist.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.storage.HalfScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStorScrapPageOut;
import com.drarovia.api.storage.out.HalfStorScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.scraplist.contract.IHalfStorageScrapContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfStorageScrapPresenterImpl extends BasePresenterImpl<IHalfStorageScrapContract.View> implements IHalfStorageScrapContract.Presenter {

    /**
     * Search text and check-status filter sent with every page request. They start empty and at
     * UN_CHECKED, and change only through the search, text-change and status callbacks.
     */
    private String mKeyword = "";
    int mStatus = HalfScrapCheckStatus.UN_CHECKED.status;
    /**
     * Accumulated-list position and id of the row last opened from its detail button. A value of
     * -1 means none, so getListByChange only posts a refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    private final LoadMoreHelper<HalfStorScrap> mLoadMoreHelper =new LoadMoreHelper<>();


    @Override
    public void getHalfStorScrapPage(Boolean isRefresh, Boolean isShowLoading) {
        // Both flags are unboxed, so neither may be null. Calls with both false, as made by search
        // and status changes, show a progress indicator that the onSuccess below closes.
        if (!isRefresh&&!isShowLoading) {
            getView().startProgress(false);
        }
        if (!mLoadMoreHelper.next(isRefresh)){
            return;
        }

        addDisposable(JndStorageApi.getHalfStorScrapPage(mKeyword, mLoadMoreHelper.getPageNumber(), mStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), GetHalfStorScrapPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetHalfStorScrapPageOut getHalfStorScrapPageOut = (GetHalfStorScrapPageOut) data.getData();
                    List<HalfStorScrap> list = getHalfStorScrapPageOut.getHalfStorScraps();
                    // The total is shown before the row list is checked, so it updates even when
                    // the page has no rows.
                    getView().setTotalCount(getHalfStorScrapPageOut.getTotal());
                    // Rows are added to the held list and the whole table is redrawn. A null list
                    // on page 1 shows load status 3; on later pages the table is left as it was.
                    if (list != null) {
                        mLoadMoreHelper.addData(list, ((GetHalfStorScrapPageOut) data.getData()).getTotal(), mKeyword);
                        handleTableData(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(1);
                    } else {
                        if (mLoadMoreHelper.getPageNumber()==1){
                            getView().setLoadStatus(3);
                        }
                    }
                } else {
                    // A non-200 code or missing body redraws the rows already held.
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    /**
     * Numbers rows from 1 across all loaded pages, labels each detail button, and builds a
     * nine-column table. An empty or null list sets load status 3, and no table is sent.
     */
    private void handleTableData(List<HalfStorScrap> list) {

        if (ListUtils.isNullOrEmpty(list)){
            getView().setLoadStatus(3);
            return;
        }


        for (int i = 0; i < list.size(); i++) {
            HalfStorScrap halfStorScrap = list.get(i);
            halfStorScrap.init();
            halfStorScrap.setSort(i+1);
            halfStorScrap.setOperation("详情");
        }

        Column sort = new Column<>("序号", "sort");
        Column code = new Column<>("报废单号", "code");
        Column orderCode = new Column<>("订单号", "orderCode");
        Column productName = new Column<>("产品名", "productName");
        Column orderBatch = new Column<>("生产批号", "orderBatchCode");
        Column date = new Column<>("报废日期", "createDateStr");
        Column num = new Column<>("报废重量(kg)", "scrapWeightStr");
        Column status = new Column<>("状态", "checkStatusStr");
        Column operation = new Column<>("操作", "operation");
        code.setWidth(166);
        orderCode.setWidth(166);
        productName.setWidth(159);
        orderBatch.setWidth(145);
        date.setWidth(119);
        num.setWidth(115);
        status.setWidth(91);
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE,73.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });


        // The view is asked to open the detail before the position and id are stored for
        // getListByChange. The position indexes the list this table was built from.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpDetail(bundle);
            targetIndex = position;
            targetId = list.get(position).getId();
        });
        TableData<HalfStorScrap> tableData = new TableData<>("", list, sort, code, orderCode, productName, orderBatch, date, num, status, operation);
        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // Submitting a search stores the keyword and reloads with both flags false, which also
        // shows the progress indicator.
        return keyword -> {
            mKeyword = keyword;
            getHalfStorScrapPage(false,false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only records the keyword; no request is made until a search, a status change or a
        // later page load.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        // Maps tab 0 to ALL, 1 to UN_CHECKED and 2 to CHECKED. Any other value keeps the current
        // filter but still reloads.
        return status -> {
            if (status == 0){
                mStatus = HalfScrapCheckStatus.ALL.status;
            }else if (status == 1){
                mStatus = HalfScrapCheckStatus.UN_CHECKED.status;
            }else if (status == 2){
                mStatus = HalfScrapCheckStatus.CHECKED.status;
            }
            getHalfStorScrapPage(false,false);
        };
    }

    @Override
    public void getListByChange() {

        if (targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // 20 items per page
        int pageNumber = targetIndex / 20 + 1;
        // With targetIndex 23 this requests page 23 / 20 + 1 = 2 and checks offset 23 - 20 = 3
        // within it.
        addDisposable(JndStorageApi.getHalfStorScrapPage(mKeyword, pageNumber, mStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData data = new ResponseData(response.body(), GetHalfStorScrapPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = ((GetHalfStorScrapPageOut) data.getData()).getTotal();
                    List<HalfStorScrap> list = ((GetHalfStorScrapPageOut) data.getData()).getHalfStorScraps();
                    // The row is replaced only when the server total matches the helper's total
                    // and the remembered id is still at that offset. Otherwise a refresh event is
                    // posted, and a non-200 reply is ignored.
                    if (total == mLoadMoreHelper.getTotal()) {
                        int index = targetIndex - (pageNumber - 1) * 20;
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            HalfStorScrap bean = list.get(index);
                            mLoadMoreHelper.replace(bean, targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }
}

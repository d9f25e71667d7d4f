/*
 * Loads pages of pack operation scrap records from JndStorageApi, filtered by the stored keyword
 * and check status, and keeps them in a LoadMoreHelper. Each time the accumulated list changes,
 * the whole table is rebuilt and handed to the view. Search and status callbacks update mKeyword
 * or mStatus and reload from a fresh first load. Clicking a row's action button records that row's
 * index and id. getListByChange then re-fetches only the page holding that row and swaps it in
 * place, or posts FragmentTableRefreshEvent so a full refresh happens instead.
 */
package com.drarovia.jndproduce.scraplist.presenter;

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
import com.drarovia.api.annotate.storage.PackScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetBrowsePackOperationScrapPageOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IPackProduceScrapContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackProduceScrapPresenterImpl extends BasePresenterImpl<IPackProduceScrapContract.View> implements IPackProduceScrapContract.Presenter {

    private LoadMoreHelper<PackOperationScrap> mLoadMoreHelper;
    private String mKeyword = "";
    /**
     * Starts at UNCHECK, so the first load lists unchecked records until
     * onCheckStatusClickListener changes it.
     */
    private int mStatus = PackScrapCheckStatus.UNCHECK.status;
    /**
     * -1 means no row has been opened; the action-button listener sets it to the clicked position
     * and getListByChange reads it.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    public PackProduceScrapPresenterImpl() {
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getBrowsePackOperationScrapPage(Boolean isLoadMore, Boolean isShowLoading) {
        // Only a fresh load with isShowLoading false starts the progress view; onSearch and the
        // status listener both call it this way.
        if (!isLoadMore && !isShowLoading) {
            getView().startProgress(false);
        }
        // next(isLoadMore) moves the helper to the page this call should fetch; when it returns
        // false, no request is sent.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        // mKeyword and mStatus are read when the request is built, so later edits do not affect a
        // request already in flight.
        addDisposable(JndStorageApi.getBrowsePackOperationScrapPage(mKeyword, mLoadMoreHelper.getPageNumber(), mStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetBrowsePackOperationScrapPageOut> data = new ResponseData<>(response.body(), GetBrowsePackOperationScrapPageOut.class);
                // A null data body leaves the table and load status unchanged. A failed reply
                // redraws the rows already loaded, which ends the refresh or load-more.
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        List<PackOperationScrap> results = data.getData().getPackOperationScraps();
                        // The total is pushed to the view before the list is checked, so it
                        // updates even when the reply carries no rows.
                        getView().setTotalCount(data.getData().getTotal());
                        if (results != null) {
                            // The helper receives the page together with the server total and
                            // keyword, and getList() then returns every row loaded so far, not
                            // just this page.
                            mLoadMoreHelper.addData(results, data.getData().getTotal(), mKeyword);
                            handleTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A missing row list is flagged with status 3 only on the first page;
                            // on a later page the rows already shown stay as they are.
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    }
                } else {
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    private void handleTableData(List<PackOperationScrap> list) {
        // With no rows, only status 3 is set and no columns or TableData are built.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setLoadStatus(3);
            return;
        }
        // Rows are renumbered on every rebuild, so sort is the 1-based position in the whole
        // accumulated list; for example the row at index 25 shows 26.
        for (int i = 0; i < list.size(); i++) {
            PackOperationScrap item = list.get(i);
            item.init();
            item.setSort(i + 1);
            item.setOperation("详情");
        }

        // The second argument names the PackOperationScrap field each column displays, which is
        // why init() and the setters above run first.
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("报废单号", "code");
        Column<String> organization = new Column<>("报废部门", "scrapOrganizationName");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> orderName = new Column<>("订单名", "orderName");
        Column<String> createDate = new Column<>("报废日期", "createDateStr");
        Column<String> status = new Column<>("状态", "checkStatusStr");
        Column<String> operation = new Column<>("操作", "operation");
        // The sort and operation columns keep the table's default width.
        code.setWidth(171);
        organization.setWidth(178);
        orderCode.setWidth(171);
        orderName.setWidth(192);
        createDate.setWidth(134);
        status.setWidth(103);


        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // The colour is resolved from the skin on every draw, so a skin change applies the
                // next time the table redraws.
                return ContextCompat.getColor(PackProduceScrapPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The listener captures the list passed to this call, so position indexes that list, which
        // is the helper's full accumulated list.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpDetail(bundle);
            // The index and id are stored so getListByChange can find and verify this row after
            // the detail screen returns.
            targetIndex = position;
            targetId = list.get(position).getId();
        });

        TableData<PackOperationScrap> tableData = new TableData<>("", list, sort, code, organization, orderCode, orderName, createDate, status, operation);
        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            mKeyword = keyword;
            getBrowsePackOperationScrapPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword; it takes effect on the next load, including a load-more.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        // Positions 0, 1 and 2 map to ALL, UNCHECK and CHECK; any other value keeps the current
        // filter but still reloads.
        return status -> {
            if (status == 0) {
                mStatus = PackScrapCheckStatus.ALL.status;
            } else if (status == 1) {
                mStatus = PackScrapCheckStatus.UNCHECK.status;
            } else if (status == 2) {
                mStatus = PackScrapCheckStatus.CHECK.status;
            }
            getBrowsePackOperationScrapPage(false, false);
        };
    }

    @Override
    public void getListByChange() {
        if (targetIndex != -1) {
            // Reload only the page (20 rows each) holding the last opened row
            int pageNumber = (targetIndex / 20) + 1;
            addDisposable(JndStorageApi.getBrowsePackOperationScrapPage(mKeyword, pageNumber, mStatus, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetBrowsePackOperationScrapPageOut> data = new ResponseData<>(response.body(), GetBrowsePackOperationScrapPageOut.class);
                    if (data.getCode() == 200) {
                        if (data.getData() != null) {
                            int total = data.getData().getTotal();
                            List<PackOperationScrap> refreshScraps = data.getData().getPackOperationScraps();
                            // If the total changed, rows may have shifted between pages, so the
                            // stored index can no longer be trusted and a full refresh is
                            // requested.
                            if (total == mLoadMoreHelper.getTotal()) {
                                int currentIndexAfter = targetIndex - ((pageNumber - 1) * 20);
                                // The id check catches a different record now sitting at the same
                                // offset; a page too short to reach the offset also falls through
                                // to a full refresh.
                                if (refreshScraps != null && refreshScraps.size() > currentIndexAfter
                                        && refreshScraps.get(currentIndexAfter).getId().compareTo(targetId) == 0) {
                                    PackOperationScrap refreshScrap = refreshScraps.get(currentIndexAfter);
                                    // Only the one row is replaced in place, then the whole table
                                    // is rebuilt so numbering and click targets match the list.
                                    mLoadMoreHelper.replace(refreshScrap, targetIndex);
                                    handleTableData(mLoadMoreHelper.getList());
                                } else {
                                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                }
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }));
        } else {
            // With no opened row there is nothing to patch, so the full refresh event is posted.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        }
    }
}

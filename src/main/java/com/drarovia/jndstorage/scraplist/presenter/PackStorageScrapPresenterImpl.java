/*
 * Loads PackStorageDetailScrap records a page at a time into a table, filtered by a keyword and an
 * audit status, and updates one row in place after its detail screen returns.
 * getBrowsePackStorageDetailScrapPage asks the shared LoadMoreHelper whether there is a page to
 * fetch and which page it is, then calls the storage API and passes the helper's full list to
 * handleTableData. handleTableData numbers the rows, builds the columns and hands the table to the
 * view. The search, text-change and status callbacks change only mKeyword and mStatus, and the
 * search and status ones then reload. A click on a row's button stores that row's index and id,
 * and getListByChange uses them to fetch that row's page again and patch it, or else posts a
 * FragmentTableRefreshEvent.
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
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetBrowsePackStorageDetailScrapPageOut;
import com.drarovia.api.storage.out.PackStorageDetailScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.scraplist.contract.IPackStorageScrapContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackStorageScrapPresenterImpl extends BasePresenterImpl<IPackStorageScrapContract.View> implements IPackStorageScrapContract.Presenter {
    /**
     * Search text sent with every request; getTextChange overwrites it on each edit without
     * reloading, so the next fetch of any kind uses whatever was last typed.
     */
    private String mKeyword = "";
    /**
     * Audit-status filter sent with every request; it starts as NOT_AUDIT and is changed only by
     * the callback from onCheckStatusClickListener.
     */
    private int mStatus = PackStorageDetailScrapCheckStatus.NOT_AUDIT.status;
    // 编辑或添加即将进行的index
    private int targetIndex = -1;
    /**
     * Id of the row whose detail was opened; getListByChange checks the fetched row against it so
     * that a shifted list is never patched with a different record.
     */
    private Long targetId = -1L;

    /**
     * Shared by both fetch paths and the table builder: it keeps the accumulated rows, the page
     * number and the total across refreshes and load-more calls.
     */
    private final LoadMoreHelper<PackStorageDetailScrap> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getBrowsePackStorageDetailScrapPage(Boolean loadMore, Boolean showLoading) {
        // The progress overlay starts only when both flags are false, which is how the search and
        // status callbacks call this method; other callers skip the overlay.
        if (!loadMore && !showLoading) {
            getView().startProgress(false);
        }
        // The helper decides whether a page is fetched; when it returns false, no request is sent.
        if (!mLoadMoreHelper.next(loadMore)) {
            return;
        }

        addDisposable(JndStorageApi.getBrowsePackStorageDetailScrapPage(mKeyword,
                mLoadMoreHelper.getPageNumber(),
                mStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The overlay is closed before parsing. A non-200 code or null data
                        // redraws the rows already held, which also ends a refresh or load-more.
                        getView().closeProgress();
                        ResponseData<GetBrowsePackStorageDetailScrapPageOut> responseData =
                                new ResponseData<>(response.body(), GetBrowsePackStorageDetailScrapPageOut.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            GetBrowsePackStorageDetailScrapPageOut pageOut = responseData.getData();
                            List<PackStorageDetailScrap> packStorageDetailScraps = pageOut.getPackStorageDetailScraps();
                            // The count is taken from the response even when its row list is null.
                            getView().setTotalCount(pageOut.getTotal());

                            if (packStorageDetailScraps != null) {

                                mLoadMoreHelper.addData(packStorageDetailScraps,
                                        responseData.getData().getTotal(),
                                        mKeyword);
                                // The table is rebuilt from the helper's whole list rather than
                                // only the new page, so the row numbers run on across pages.
                                handleTableData(mLoadMoreHelper.getList());
                                getView().noMoreData(mLoadMoreHelper.isNoMore());
                                getView().setLoadStatus(1);
                            } else {
                                // A null row list sets the empty state (status 3) only on the
                                // first page; on later pages the rows already shown stay and no
                                // load status is set.
                                if (mLoadMoreHelper.getPageNumber() == 1) {
                                    getView().setLoadStatus(3);
                                }

                            }
                        } else {
                            handleTableData(mLoadMoreHelper.getList());
                        }
                    }
                }));
    }

    /**
     * Builds a nine-column TableData from the held rows. A null or empty list only sets load
     * status 3 and does not send a table, so the view keeps what it last drew.
     */
    private void handleTableData(List<PackStorageDetailScrap> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setLoadStatus(3);
            return;
        }
        // Every rebuild re-initialises and renumbers the rows from 1, so the row at index 0 shows
        // 1. Every row gets the same button text.
        for (int i = 0; i < list.size(); i++) {
            PackStorageDetailScrap obj = list.get(i);
            obj.init();
            obj.setSort(i + 1);
            obj.setOperation("详情");
        }

        Column sort = new Column<>("序号", "sort");
        Column code = new Column<>("报废单号", "code");
        Column basicPackCode = new Column<>("包材编号", "basicPackCode");
        Column basicPackName = new Column<>("包材名", "basicPackName");
        Column specification = new Column<>("规格", "specification");
        Column createDate = new Column<>("报废日期", "createDateStr");
        Column scrapQuantity = new Column<>("报废数量", "scrapQuantityStr");
        Column checkStatus = new Column<>("状态", "checkStatusStr");
        Column action = new Column<>("操作", "operation");
        // Widths are fixed for each column; the sort and action columns keep the library default.
        code.setWidth(172);
        basicPackCode.setWidth(172);
        basicPackName.setWidth(165);

        specification.setWidth(138);
        createDate.setWidth(108);

        scrapQuantity.setWidth(120);
        checkStatus.setWidth(83);
        // The color is looked up through SkinUtil each time a button is drawn, so it follows the
        // current skin's buttonBgColor.
        action.setDrawFormat(new ButtonColorDrawFormat<String>(JndTableConstant.BUTTON_ROUND_SIZE, 73.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        // position indexes the list passed in, which is the helper's full list, so targetIndex
        // counts across all loaded pages and not within one page.
        action.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpDetail(bundle);
            // The index and id are stored when the detail jump is requested; getListByChange reads
            // them when the detail screen comes back.
            targetIndex = position;
            targetId = list.get(position).getId();
            // 当在table中点击详情时，将index传出去，最后通过index改变table
        });
        TableData<PackStorageDetailScrap> tableData = new TableData<>("", list, sort, code, basicPackCode, basicPackName,
                specification, createDate, scrapQuantity, checkStatus, action);
        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // A submitted search stores the text and reloads with both flags false, which starts the
        // progress overlay.
        return keyWord -> {
            mKeyword = keyWord;
            getBrowsePackStorageDetailScrapPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return s -> mKeyword = s;
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        // Tab values 0, 1 and 2 map to ALL, NOT_AUDIT and AUDIT; any other value keeps the
        // previous status but still reloads.
        return s -> {
            if (s == 0) {
                mStatus = PackStorageDetailScrapCheckStatus.ALL.status;
            } else if (s == 1) {
                mStatus = PackStorageDetailScrapCheckStatus.NOT_AUDIT.status;
            } else if (s == 2) {
                mStatus = PackStorageDetailScrapCheckStatus.AUDIT.status;
            }
            getBrowsePackStorageDetailScrapPage(false, false);
        };
    }

    /**
     * 通过修改状态或者详情页返回时，进行数据更新
     */
    @Override
    public void getListByChange() {
        // No row has been opened yet, so there is nothing to patch, and a full table refresh is
        // requested through the event bus.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条
        int pageNum = (targetIndex / 20) + 1;
        // The target row's page is fetched again. For example, targetIndex 45 gives page 45 / 20 +
        // 1 = 3.
        addDisposable(JndStorageApi.getBrowsePackStorageDetailScrapPage(mKeyword,
                pageNum,
                mStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<GetBrowsePackStorageDetailScrapPageOut> responseData =
                                new ResponseData<>(response.body(), GetBrowsePackStorageDetailScrapPageOut.class);
                        // A non-200 or null-data response leaves the table as it is and posts
                        // nothing.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            int total = responseData.getData().getTotal();
                            List<PackStorageDetailScrap> packStorageDetailScrapList = responseData.getData().getPackStorageDetailScraps();
                            // A different total means rows were added or removed, so positions may
                            // have moved and the whole table is refreshed instead of patched.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            } else {
                                // In the example above, pos = 45 - 2 * 20 = 5. The row is replaced
                                // only if that slot exists and still holds targetId; otherwise a
                                // full refresh is posted.
                                int pos = targetIndex - (pageNum - 1) * 20;
                                if (packStorageDetailScrapList != null && packStorageDetailScrapList.size() > pos
                                        && packStorageDetailScrapList.get(pos).getId().compareTo(targetId) == 0) {
                                    PackStorageDetailScrap detailScrap = packStorageDetailScrapList.get(pos);
                                    mLoadMoreHelper.replace(detailScrap, targetIndex);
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

/*
 * Lists packaging scrap records from JndProduceApi page by page, collecting them in a
 * LoadMoreHelper and rebuilding the full table after each page arrives. Request parameters live in
 * one reusable GetBrowsePackagingScrapPageJoin. getScrapList writes the caller's status, keyword
 * and page into it on each call. Clicking the action button records the row's index and id.
 * getListByChange then reuses the same parameter object to re-fetch only that row's page and patch
 * it in, falling back to a FragmentTableRefreshEvent.
 */
package com.drarovia.jndproduce.scraplist.presenter;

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
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingScrap;
import com.drarovia.api.produce.pack.in.GetBrowsePackagingScrapPageJoin;
import com.drarovia.api.produce.pack.out.GetBrowsePackagingScrapPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IPackScrapListContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackScrapListPresenterImpl extends BasePresenterImpl<IPackScrapListContract.View> implements IPackScrapListContract.Presenter {

    private int targetIndex = -1;
    private Long targetId = -1L;
    private final LoadMoreHelper<PackagingScrap> mLoadMoreHelper;
    /**
     * Shared by both loaders: getListByChange overwrites its page number, and getScrapList resets
     * it from the helper on its next call.
     */
    private final GetBrowsePackagingScrapPageJoin mJoin;

    public PackScrapListPresenterImpl() {
        mLoadMoreHelper = new LoadMoreHelper<>();
        mJoin = new GetBrowsePackagingScrapPageJoin();
    }

    @Override
    public void getScrapList(final boolean isLoadMore, final boolean isShowLoading, int checkStatus, final String keyword) {
        // The helper check comes before the loading indicator, so a refused load shows no
        // indicator and sends no request.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setCheckStatus(checkStatus);
        mJoin.setKeyword(keyword);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndProduceApi.getBrowsePackagingScrapPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetBrowsePackagingScrapPageOut> data = new ResponseData<>(response.body(), GetBrowsePackagingScrapPageOut.class);
                // The first page clears the accumulated rows before the reply code is checked. For
                // example, a failed refresh ends with an empty list, status 3 and a total of 0.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPackagingScraps() != null) {
                        int total = data.getData().getTotal();
                        // The keyword handed to the helper is the one this call was given, not a
                        // stored one.
                        mLoadMoreHelper.addData(data.getData().getPackagingScraps(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                        // minScrapNum from each successful page is passed to the view's button
                        // logic.
                        getView().showButton(data.getData().getMinScrapNum());
                    } else {
                        // A missing row list on the first page resets the view to status 3 with no
                        // more data and a total of 0; on later pages the loaded rows stay.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On failure the rows still held are redrawn, and the displayed total becomes
                    // their count rather than a server total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    private void handleTableData(List<PackagingScrap> list) {
        // An empty list only sets status 3, and no table is built.
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        // Each rebuild renumbers sort as the 1-based position in the whole list, so a replaced row
        // keeps its number.
        for (int i = 0; i < list.size(); i++) {
            PackagingScrap item = list.get(i);
            item.init();
            item.setSort(i + 1);
        }

        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("报废单号", "code");
        Column<String> organization = new Column<>("报废部门", "scrapOrganizationName");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> orderName = new Column<>("订单名", "orderName");
        Column<String> createDate = new Column<>("报废日期", "createDateStr");
        Column<String> status = new Column<>("状态", "statusStr");
        Column<String> operation = new Column<>("操作", "operation");
        code.setWidth(178);
        organization.setWidth(178);
        orderCode.setWidth(171);
        orderName.setWidth(192);
        createDate.setWidth(134);
        status.setWidth(104);

        // The action column gets its button drawing and click handling before the TableData is
        // assembled.
        setTableForm(list, operation);

        TableData<PackagingScrap> tableData = new TableData<>("", list, sort, code, organization, orderCode, orderName, createDate, status, operation);
        getView().showTable(tableData);
    }

    /**
     * The list is captured by the click listener, so a click's position indexes this exact list.
     */
    private void setTableForm(final List<PackagingScrap> list, Column<String> operation) {
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(PackScrapListPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                // Index and id are recorded before navigating, so getListByChange can locate and
                // verify the row later.
                targetIndex = position;
                targetId = list.get(position).getId();
                getView().jumpDetail(bundle);
            }
        });
    }


    @Override
    public void getListByChange() {
        if (targetIndex != -1) {
            // Reload only the page (20 rows each) holding the last opened row
            int pageNumber = targetIndex / 20 + 1;
            // Only the page changes; the status and keyword from the last getScrapList call are
            // reused, so the re-fetch uses the same filter as the table.
            mJoin.setPageNumber(pageNumber);
            addDisposable(JndProduceApi.getBrowsePackagingScrapPage(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetBrowsePackagingScrapPageOut> data = new ResponseData<>(response.body(), GetBrowsePackagingScrapPageOut.class);
                    if (data.getCode() == 200) {
                        if (data.getData() != null) {
                            int total = data.getData().getTotal();
                            List<PackagingScrap> refreshScraps = data.getData().getPackagingScraps();
                            // A changed total means positions may have moved, so the whole list is
                            // refreshed through the event instead of patching one row.
                            if (total == mLoadMoreHelper.getTotal()) {
                                int currentIndexAfter = targetIndex - (pageNumber - 1) * 20;
                                // The row is replaced only if the page reaches the offset and the
                                // record there has the remembered id; otherwise the full refresh
                                // event is posted.
                                if (refreshScraps != null && refreshScraps.size() > currentIndexAfter
                                        && refreshScraps.get(currentIndexAfter).getId().compareTo(targetId) == 0) {
                                    PackagingScrap refreshScrap = refreshScraps.get(currentIndexAfter);
                                    // The refreshed record replaces the old one at its absolute
                                    // index, and the full table is rebuilt from the updated list.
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
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        }
    }
}

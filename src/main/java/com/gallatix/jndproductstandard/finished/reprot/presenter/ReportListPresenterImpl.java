/*
 * Loads finished-product inspection records page by page for a list screen, turns the loaded
 * records into a ten-column table, and later refreshes a single row after its detail screen is
 * left. getData fills a shared query object and takes the page number from the load-more helper.
 * The response is added to the helper's list, and handleAndShowTable rebuilds the whole table from
 * that list. Tapping the operation column saves the row's index and id. getListByChange uses them
 * to re-fetch only the page holding that row, and posts a full refresh event whenever the row
 * cannot be matched.
 */
package com.gallatix.jndproductstandard.finished.reprot.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.finished.out.GetCheckPageOut;
import com.drarovia.api.productstandard.half.in.HalfOriginalListJoin;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.reprot.contract.IReportListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportListPresenterImpl extends BasePresenterImpl<IReportListContract.View>
        implements IReportListContract.Presenter {

    /**
     * 将要被修改的数据索引
     */
    private int targetIndex = -1;
    /**
     * Id of the record at targetIndex when it was tapped. It is compared with the re-fetched
     * record so that a shifted list is not patched with the wrong row.
     */
    private Long targetId = -1L;
    /**
     * A single query object serves both getData and getListByChange, so the keyword, audit status
     * and status of the last search also apply to the single-page refresh.
     */
    private HalfOriginalListJoin mJoin;
    private LoadMoreHelper<FinishedCheck> mLoadMoreHelper;

    public ReportListPresenterImpl() {
        // A page size of 20 must match the literal 20 that getListByChange uses to map a list
        // index to a page. Type 1 is sent with every request.
        mJoin = new HalfOriginalListJoin();
        mJoin.setPageSize(20);
        mJoin.setType(1);

        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getData(String searchContent, int auditStatus, int status, boolean isFirstPage, boolean showLoading) {
        // When the helper declines to move to the requested page, no request is sent and the view
        // is left unchanged.
        if (!mLoadMoreHelper.next(isFirstPage)) {
            return;
        }

        mJoin.setKeyword(searchContent);
        mJoin.setCheckStatus(auditStatus);
        // The page number comes from the helper after next() has run, not from the caller.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setStatus(status);

        if (showLoading) {
            getView().showLoading(true);
        }
        addDisposable(FinishedApi.getFinishedCheckPageReprot(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (showLoading) {
                    getView().showLoading(false);
                }
                ResponseData responseData = new ResponseData<>(response.body(), GetCheckPageOut.class);
                // On page 1 the old list is cleared before the response code is checked. A failed
                // first-page load therefore leaves an empty list, and the else branch below ends
                // in view.fail() with a count of 0.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (((GetCheckPageOut) responseData.getData()).getFinishedChecks() != null) {
                        int total = ((GetCheckPageOut) responseData.getData()).getTotal();
                        // The keyword is passed along with the new rows and the server total.
                        // noMoreData then reports the helper's own comparison of loaded rows
                        // against that total.
                        mLoadMoreHelper.addData(((GetCheckPageOut) responseData.getData()).getFinishedChecks(),
                                total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);
                        handleAndShowTable();
                    } else if (mLoadMoreHelper.getPageNumber() == 1){
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                        getView().setTotalCount(0);
                    }
                } else {
                    // On a non-200 or empty response, the table is redrawn from the rows already
                    // held. The count then shows how many rows are loaded, not the server total.
                    handleAndShowTable();
                    getView().setTotalCount(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * Rebuilds the whole table on each call. mDatas is the helper's own list, so click positions
     * index straight into the loaded rows.
     */
    private void handleAndShowTable() {
        final List<FinishedCheck> mDatas = mLoadMoreHelper.getList();
        if (mDatas == null || mDatas.size() == 0) {
            getView().fail();
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            FinishedCheck item = mDatas.get(i);
            // Sort numbers are reassigned from 1 on every rebuild, so row numbers run on across
            // pages; for example, the first row of page 2 gets 21.
            item.setSort(i + 1);
            item.init();
            Integer status = item.getStatus();
            // Status 0 maps to the in-progress label, 1 to the pass label, and any other value to
            // the fail label. The ninth column's colour format keys off the pass label text.
            item.setStatusStr(status == 0 ? "正在检验" : status == 1 ? "合格" : "不合格");
        }

        // The second argument of each column is the field name read from FinishedCheck. The sort
        // and operation columns keep the default width.
        Column<String> c1 = new Column<>("序号", "sort");
        Column<String> c2 = new Column<>("订单号", "orderCode");
        Column<String> c3 = new Column<>("生产批号", "confectInfoCode");
        Column<String> c4 = new Column<>("产品名", "orderNameList");
        Column<String> c5 = new Column<>("包装完成日期", "packagingFinishedDateStr");
        Column<String> c6 = new Column<>("产品标准号", "standardCode");
        Column<String> c7 = new Column<>("订单数量", "orderQuantity");
        Column<String> c8 = new Column<>("审核状态", "checkStatusStr");
        Column<String> c9 = new Column<>("评定状态", "statusStr");
        Column<String> c10 = new Column<>("操作", "operateStr");

        c2.setWidth(129);
        c3.setWidth(126);
        c4.setWidth(233);
        c5.setWidth(104);
        c6.setWidth(126);
        c7.setWidth(107);
        c8.setWidth(69);
        c9.setWidth(69);

        c9.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String s, int i) {
                // Only the pass label is drawn green; the in-progress and fail labels are both
                // drawn red.
                if ("合格".equals(s)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
            }
        });
        c10.setDrawFormat(new ButtonColorDrawFormat(5, 80) {
            @Override
            protected int getColor(String s, int i) {
                // The details label gets the button background colour. Any other text in this
                // column uses the fill colour.
                if ("详情".equals(s)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                                    R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName
                            (BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });
        c10.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // position indexes mDatas, the same list the table was built from.
                FinishedCheck item = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(Constant.ID, String.valueOf(item.getId()));
                // The index and id are saved before navigating, so getListByChange can find this
                // row when the detail screen returns.
                targetIndex = position;
                targetId = item.getId();
                getView().toDetail(bundle);
            }
        });
        TableData tableData = new TableData<>("", mDatas, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        // No row was opened from this list, so the whole list is refreshed through the event
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // With a page size of 20, targetIndex 45 gives page 45 / 20 + 1 = 3. The offset computed
        // below within that page is 45 - 2 * 20 = 5.
        final int targetPageNumber = targetIndex / 20 + 1;
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(FinishedApi.getFinishedCheckPageReprot(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData responseData = new ResponseData<>(response.body(), GetCheckPageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = ((GetCheckPageOut) responseData.getData()).getTotal();
                    List<FinishedCheck> newDatas = ((GetCheckPageOut) responseData.getData()).getFinishedChecks();
                    // A changed total means rows were added or removed, so positions may have
                    // shifted. A full refresh is posted instead of patching.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    } else {
                        int newIndexOfList = targetIndex - (targetPageNumber - 1) * 20;
                        // The row is replaced only if the page is long enough and the record at
                        // the same offset still has the saved id. A non-200 response leaves
                        // everything as it is.
                        if (newDatas != null && newDatas.size() > newIndexOfList
                                && newDatas.get(newIndexOfList).getId().compareTo(targetId) == 0) {
                            FinishedCheck newData = newDatas.get(newIndexOfList);
                            mLoadMoreHelper.replace(newData, targetIndex);
                            handleAndShowTable();
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            return;
                        }
                    }
                }
            }
        }));
    }
}

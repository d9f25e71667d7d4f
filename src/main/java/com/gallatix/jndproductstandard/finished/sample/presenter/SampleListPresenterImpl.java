/*
 * Pages finished-product retention samples from FinishedApi into a load-more list and renders them
 * as a table with one operate button per row. getData fills the shared SampleListJoin query from
 * the filters and the helper's page number. Each response clears the list on page 1, appends rows
 * and redraws through handleAndShowTable. Clicking a row records its index and id in targetIndex
 * and targetId, so a later getListByChange can re-request only the page holding that row and swap
 * it in place. When that targeted reload cannot be matched, it posts a FragmentTableRefreshEvent
 * instead.
 */
package com.gallatix.jndproductstandard.finished.sample.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.finished.out.GetReservedPageOut;
import com.drarovia.api.productstandard.half.in.SampleListJoin;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：留样列表
 */
public class SampleListPresenterImpl extends BasePresenterImpl<ISampleListContract.View>
        implements ISampleListContract.Presenter {

    /**
     * Rows currently bound to the table, taken from the helper's list on each redraw, so click
     * positions index the same rows the table shows.
     */
    private List<FinishedReserved> mDatas;
    private int mPageNumber = 1;
    /**
     * Index of the last clicked row within the whole loaded list, or -1 while nothing has been
     * clicked; read by getListByChange.
     */
    private int targetIndex = -1;
    /**
     * Id of that clicked row, used to confirm that the reloaded row at the same position is still
     * the same record.
     */
    private Long targetId = -1L;
    /**
     * Query object reused by getData and getListByChange, so the filters set by the last getData
     * stay in effect for the targeted reload.
     */
    private SampleListJoin mJoin = new SampleListJoin();
    private LoadMoreHelper<FinishedReserved> mLoadMoreHelper;

    public SampleListPresenterImpl() {
        // Page size 20 must match the divisor and multiplier used in getListByChange to map a row
        // index to its page.
        mJoin.setPageSize(20);
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getData(final String keyword, final int endStatus, final int reservedStatus,
                        boolean isNext, final boolean isShowLoading) {
        // The helper decides whether a request is made at all; when it returns false nothing is
        // sent and the view is left as it is.
        if (!mLoadMoreHelper.next(isNext)) {
            return;
        }
        mJoin.setKeyword(keyword);
        mJoin.setEndStatus(endStatus);
        mJoin.setReservedStatus(reservedStatus);
        // The page number is read from the helper after next(), so it reflects whether this is a
        // first or a follow-up page.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(FinishedApi.getFinishedReservedPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetReservedPageOut> data = new ResponseData<>(response.body(), GetReservedPageOut.class);
                // A page-1 response replaces rather than extends the list, even when the response
                // is an error, so rows from an earlier filter are dropped.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getFinishedReserveds() != null) {
                        int total = data.getData().getTotal();
                        // The keyword and total are passed with the rows so the helper can judge
                        // whether all rows are loaded; noMoreData then reads that result.
                        mLoadMoreHelper.addData(data.getData().getFinishedReserveds(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);
                        handleAndShowTable();
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                        getView().setTotalCount(0);
                    }
                } else {
                    // On a non-200 code or missing data, the table is redrawn from the rows
                    // already loaded and the count shows their number; on page 1 that list was
                    // just cleared, so fail() is shown.
                    handleAndShowTable();
                    getView().setTotalCount(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    private void handleAndShowTable() {
        mDatas = mLoadMoreHelper.getList();
        // A null or empty list shows the failure view and skips building columns, so no table is
        // built with zero rows.
        if (mDatas == null || mDatas.size() == 0) {
            getView().fail();
            return;
        }
        // Sort numbers are 1-based positions in the whole loaded list, e.g. the first row of page
        // 2 gets 21; init() runs on each row before the columns read its fields.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSort(i + 1);
            mDatas.get(i).init();
        }
        // Each column's second argument names the FinishedReserved field it reads; the sort column
        // is given no fixed width.
        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> code = new Column<>("生产批号", "confectInfoCode");
        Column<String> name = new Column<>("产品名", "orderNameList");
        Column<String> packingEndTime = new Column<>("包装完成日期", "packagingFinishDateStr");
        Column<String> quantity = new Column<>("留样数量", "reservedQuantity");
        Column<String> endTIme = new Column<>("留样结束日期", "reservedEndDateStr");
        Column<String> period = new Column<>("观察周期", "periodStr");
        Column<String> latelyDateStr = new Column<>("最近观察日期", "latelyDateStr");

        Column<String> operate = new Column<>("操作", "operateStr");

        code.setWidth(151);
        name.setWidth(279);
        packingEndTime.setWidth(109);
        quantity.setWidth(104);
        endTIme.setWidth(103);
        period.setWidth(103);
        latelyDateStr.setWidth(103);

        // The button colour depends on its text: the detail text uses buttonBgColor, any other
        // uses fillColor only when the user holds the add-observe permission, else
        // buttonDisableColor, matching the click handling below.
        operate.setDrawFormat(new ButtonColorDrawFormat(5, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                if ("详   情".equals(value)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance()
                                    .getColorResourceName(getContext(), R.color.buttonBgColor));
                } else {
                    if (SystemInfo.isAuthorization("/standard-server/finishedReservedObserve/addFinishedReservedObserve")) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance()
                                        .getColorResourceName(getContext(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance()
                                        .getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                }
            }
        });
        operate.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, Object ss, int position) {
                // position indexes mDatas, the same list given to TableData, so it selects the
                // clicked record.
                FinishedReserved reserved = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(Constant.ID, String.valueOf(reserved.getId()));
                bundle.putInt("sample_end_status", mDatas.get(position).getEndStatus());
                // Stored on every click, detail or edit, so getListByChange can refresh that row
                // afterwards.
                targetIndex = position;
                targetId = reserved.getId();
                if ("详   情".equals(value)) {
                    getView().toDetail(bundle);
                } else {
                    if (SystemInfo.isAuthorization("/standard-server/finishedReservedObserve/addFinishedReservedObserve")) {
                        getView().toEdit(bundle);
                    } else {
                        // Without the permission the edit screen is not opened; only a message is
                        // shown.
                        getView().showMessage("暂无权限");
                    }
                }
            }
        });

        TableData<FinishedReserved> tableData = new TableData<>("", mDatas,
                sortColumn, code, name, packingEndTime, quantity, endTIme, period,
                latelyDateStr, operate);
        getView().showTable(tableData);
    }


    /**
     * 更新已改变的留样数据
     */
    @Override
    public void getListByChange() {
        // With no clicked row there is no single row to refresh, so a full refresh event is posted
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Maps the overall index to a 1-based page of 20 rows: targetIndex 45 gives 45 / 20 + 1 =
        // 3.
        final int targetPageNumber = targetIndex / 20 + 1;
        // This overwrites the shared query's page number; the other filter fields stay as getData
        // last set them.
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(FinishedApi.getFinishedReservedPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetReservedPageOut> data = new ResponseData<>(response.body(), GetReservedPageOut.class);
                // On a non-200 code or missing data nothing is done, and the table keeps its old
                // row.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<FinishedReserved> list = data.getData().getFinishedReserveds();
                    // A changed total means rows may have shifted between pages, so the stored
                    // index can no longer be trusted and a full refresh is requested.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    } else {
                        // Offset within the fetched page: for targetIndex 45 on page 3, 45 - 2 *
                        // 20 = 5.
                        int position = targetIndex - (targetPageNumber - 1) * 20;
                        // The row is replaced only if the page is long enough and the row's id
                        // still equals targetId; otherwise a full refresh is requested.
                        if (list != null && list.size() > position && list.get(position).getId().compareTo(targetId) == 0) {
                            FinishedReserved reserved = list.get(position);
                            mLoadMoreHelper.replace(reserved, targetIndex);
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

/*
 * Drives a paged list of reserved samples. getData asks LoadMoreHelper whether to fetch, sends the
 * current filters and page number, merges each page into the helper's list, and redraws the whole
 * table from that list. A click on the action column records the row's index and id in targetIndex
 * and targetId, then opens a detail or edit screen. getListByChange later re-fetches only the
 * 20-row page that holds that row. It replaces the row in place when both the total and the id
 * still match, and otherwise posts FragmentTableRefreshEvent(false).
 */
package com.gallatix.jndproductstandard.half.sample.presenter;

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
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.in.SampleListJoin;
import com.drarovia.api.productstandard.half.out.GetHalfReservedPageOut;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfSampleListPresenterImpl extends BasePresenterImpl<IHalfSampleListContract.View> implements
        IHalfSampleListContract.Presenter {
    /**
     * Query object reused across calls. It keeps the last keyword, filters and page, and
     * getListByChange sends it again with only the page changed.
     */
    private SampleListJoin mJoin;
    private LoadMoreHelper<HalfReserved> mLoadMoreHelper;
    /**
     * Position and id of the row whose action cell was last clicked; -1 means no row has been
     * clicked yet.
     */
    private int targetIndex = -1;
    private Long targetId = -1l;

    public HalfSampleListPresenterImpl() {
        mJoin = new SampleListJoin();
        // The page size of 20 is also hard-coded in getListByChange's page arithmetic, so both
        // places must change together.
        mJoin.setPageSize(20);
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getData(String keyword,int reservedStatus,int reservedStorageStatus, boolean isRefresh, final boolean isShowLoading) {
        // When next(isRefresh) returns false, no request is sent. Otherwise getPageNumber() below
        // supplies the page to request.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        mJoin.setKeyword(keyword);
        mJoin.setEndStatus(reservedStatus);
        mJoin.setReservedStatus(reservedStorageStatus);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        if (isShowLoading)
            getView().showLoading(true);
        addDisposable(HalfApi.getHalfReservedPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden only if it was shown, checked with the same final flag.
                if (isShowLoading)
                    getView().showLoading(false);

                ResponseData<GetHalfReservedPageOut> rd = new ResponseData<>(response.body(), GetHalfReservedPageOut.class);
                // Page 1 replaces the list, so the list is cleared before the response is merged.
                // This also happens when the request failed, which leaves an empty list.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (rd.getCode() == 200 && rd.getData() != null) {
                    if (rd.getData().getHalfReserveds() != null) {
                        int total = rd.getData().getTotal();
                        // Appends this page to the helper's list along with the server total and
                        // keyword. isNoMore() then tells the view whether paging should stop.
                        mLoadMoreHelper.addData(rd.getData().getHalfReserveds(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);
                        handleAndShowTable();
                    }else {
                        // A null row list on the first page means no results: setLoadStatus(3) is
                        // called, paging stops and the count shows 0. On later pages nothing
                        // changes.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotalCount(0);
                        }
                    }
                } else {
                    // On an error response, the rows already loaded are redrawn and the count
                    // falls back to their number. For example, the count is 40 after two full
                    // pages, or 0 with a fail() call if page 1 just cleared the list.
                    handleAndShowTable();
                    getView().setTotalCount(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    private void handleAndShowTable() {
        // An empty list is reported through fail(), and no empty table is drawn.
        if(mLoadMoreHelper.getList() == null || mLoadMoreHelper.getList().size() == 0){
            getView().fail();
            return ;
        }
        final List<HalfReserved> mDatas = mLoadMoreHelper.getList();
        // Sort numbers are recomputed over the whole accumulated list on every draw; for example,
        // the first row of page 2 gets 21.
        for (int i = 0; i < mDatas.size(); i++) {
            HalfReserved reserved = mDatas.get(i);
            reserved.setSort(i + 1);
            reserved.init();
        }
        Column<String> sort = new Column<>("序号", "sort");
        // The second argument of each Column names the HalfReserved field that the table reads for
        // that column.
        Column<String> confectInfoCode = new Column<>("生产批号", "confectInfoCode");
        Column<String> orderName = new Column<>("产品名", "orderNameList");
        Column<String> confectFinishDate = new Column<>("配制完成日期", "confectFinishDateStr");
        Column<String> reservedWeight = new Column<>("留样重量(g)", "reservedWeightStr");
        Column<String> reservedEndDate = new Column<>("留样结束日期", "reservedEndDateStr");
        Column<String> period = new Column<>("观察周期(天)", "period");
        Column<String> latelyDate = new Column<>("最近观察日期", "latelyDateStr");
        Column<String> caoZuo = new Column<>("操作", "operateStr");
        confectInfoCode.setWidth(151);
        orderName.setWidth(279);
        confectFinishDate.setWidth(109);
        reservedWeight.setWidth(104);
        reservedEndDate.setWidth(103);
        period.setWidth(103);
        latelyDate.setWidth(103);
        // The cell color depends on the label and on permission. The detail label always uses the
        // button color. Any other label uses the fill color when the add-observation permission is
        // granted, and the disabled color otherwise.
        caoZuo.setDrawFormat(new ButtonColorDrawFormat(5,80) {
            @Override
            protected int getColor(String value, int position) {
                if ("详   情".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonBgColor));
                }
                if (SystemInfo.isAuthorization("/standard-server/halfReservedObserve/addHalfReservedObserve")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonDisableColor));
            }
        });
        caoZuo.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object e, int position) {
                HalfReserved reserved = mDatas.get(position);
                // Remembered so that getListByChange can re-fetch and patch this exact row later.
                targetIndex = position;
                targetId = reserved.getId();
                Bundle bundle = new Bundle();
                bundle.putString(Constant.ID, String.valueOf(reserved.getId()));
                // The row's end status travels with the id to whichever screen opens next.
                bundle.putInt( "sample_end_status",mDatas.get(position).getEndStatus());

                // The detail label always navigates. Any other label is gated by the same
                // permission that set its color, so a disabled-colored button only shows a
                // message.
                if ("详   情".equals(value)) {
                    getView().toDetail(bundle);
                    return;
                }
                if (SystemInfo.isAuthorization("/standard-server/halfReservedObserve/addHalfReservedObserve")) {
                    getView().toEdit(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            }
        });
        TableData<HalfReserved> tableData = new TableData<>("", mDatas, sort, confectInfoCode, orderName, confectFinishDate, reservedWeight, reservedEndDate, period, latelyDate, caoZuo);
        getView().showTable(tableData);
    }


    @Override
    public void getListByChange() {
        // With no clicked row there is nothing to patch, so a full refresh event is posted
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        } else {
            // Integer division maps the row to its page: index 45 gives 45 / 20 + 1 = page 3.
            // mJoin keeps this page number, but getData sets the page from the helper again before
            // its next request.
            final int targetPageNumber = targetIndex / 20 + 1;
            mJoin.setPageNumber(targetPageNumber);
            addDisposable(HalfApi.getHalfReservedPage(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetHalfReservedPageOut> rd = new ResponseData<>(response.body(), GetHalfReservedPageOut.class);
                    // A non-200 response or null data is ignored here, which leaves the table as
                    // it was.
                    if (rd.getCode() == 200 && rd.getData() != null) {
                        int total = rd.getData().getTotal();
                        List<HalfReserved> rlist = rd.getData().getHalfReserveds();
                        // A changed total means rows may have shifted and positions can't be
                        // trusted, so the code falls back to a full refresh.
                        if (total != mLoadMoreHelper.getTotal()) {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            // Offset inside the fetched page: index 45 on page 3 gives 45 - 2 * 20
                            // = 5.
                            int index = targetIndex - (targetPageNumber - 1) * 20;
                            // The row is patched only if the page still has that offset and the id
                            // there equals targetId. Long.compareTo compares the values
                            // numerically.
                            if (rlist != null && rlist.size() > index && rlist.get(index).getId().compareTo(targetId) == 0) {
                                HalfReserved reserved = rlist.get(index);
                                // Replaces the row at its absolute position in the accumulated
                                // list, then redraws the whole table.
                                mLoadMoreHelper.replace(reserved, targetIndex);
                                handleAndShowTable();
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }));

        }
    }

}
